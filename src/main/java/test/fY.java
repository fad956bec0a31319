package test;

// LogUtil loads this class to read the implementation version of package test.
public class fY {
}
