package lv.me.jse.index.table;

/**
 * The storage folder or an index file can not be created, read or written.
 */
public class PermissionsException extends Exception {

  public PermissionsException(String message) {
    super(message);
  }
}
