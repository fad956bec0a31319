package test;

// An item of a sector list (Sector.readSectors); declares no members.
public
interface SectorItem {
}
