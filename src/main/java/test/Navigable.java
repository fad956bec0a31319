package test;

public interface Navigable extends StorageContext
{

	public void reload() throws Exception;

	public void attach(StorageContext parent) throws Exception;

	public StorageContext getParent() throws Exception;

}
