package test;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Background job of the web admin: run() calls doWork() once and then sets finished, also when
 * the work failed.
 */
public abstract class WorkerThread extends Thread {

	private static final Logger logger = Logger.getLogger("lv.me.jse.facade.SearchEngineJavaBean");

	/**
	 * Set when doWork() has returned or thrown.
	 */
	public volatile boolean finished = false;

	public WorkerThread() {
		super();
	}

	public void run() {
		try {
			doWork();
		} catch (Exception e) {
			LogUtil.log(logger, Level.WARNING, "Background job failed", e);
		} finally {
			finished = true;
		}
	}

	/**
	 * The job itself.
	 */
	public abstract void doWork() throws Exception;
}
