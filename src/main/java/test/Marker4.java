package test;

// Marker interface; declares no members.
public
interface Marker4 {
}
