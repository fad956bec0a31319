/*
 * Plain data holder for a labelled, rotated rectangle. The constructor copies its seven arguments
 * straight into the public fields, with no checks.
 */
package test;

 public class Box {
	
	public int id	= -1;
	public float x = -1;
	public float y = -1;
	public float width = -1;
	public float height = -1;
	public float angle = -1;

	public String label = "";

	public Box( int p_id, float p_x, float p_y, float p_width, float p_height, 
			String p_label, float p_angle )
	{
		id = p_id;
		x = p_x;
		y = p_y;
		width = p_width;
		height = p_height;
		label = p_label;
		angle = p_angle;
	}

}
