package test;

/**
 * Gives the label of a page group by its keyword; the result list uses it.
 */
public interface GroupLabelSource {

	String getGroupLabel(String keyword);
}
