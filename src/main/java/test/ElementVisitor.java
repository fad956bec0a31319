/*
 * Single callback taking a parsed element with its context and returning a boolean.
 */
package test;

public interface ElementVisitor {

	boolean accept(
		ParsedElement	element, 
		ElementQueue	queue, 
		RecoverableException	source,
  		int		position,
  		boolean	isTransparent);
  
}
