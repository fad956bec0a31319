/*
 * Groups one ResourceMap and four ResourceLists, for strings, layouts, drawables and dimens, each
 * created with the object and held in a public field.
 */
package test;

public class ResourceTables 
{

////////////////////////////////////////////////////////////////
// Object properties
////////////////////////////////////////////////////////////////

	public ResourceMap map = new ResourceMap();
	public ResourceList strings = new ResourceList();
	public ResourceList layouts = new ResourceList();
	public ResourceList drawables = new ResourceList();
	public ResourceList dimens = new ResourceList();
}
