package test;

/**
 * Class and method name of the code that called a LogUtil log method.
 */
public class CallerInfo {

  private String className;
  private String methodName;

  public CallerInfo(String className, String methodName) {
    this.className = className;
    this.methodName = methodName;
  }

  public String getClassName() {
    return className;
  }

  public String getMethodName() {
    return methodName;
  }
}
