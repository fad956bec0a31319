package test;

import lv.me.jse.facade.SearchEngine;

/**
 * OptimizeThread
 */
public class OptimizeThread extends WorkerThread {
  
  public SearchEngine engine = null;
  
  /** Construct optimzer task for a given engine */
  public OptimizeThread(SearchEngine engine) {
    this.engine = engine;
  }
  
  /** Invokes a task */
  public void doWork() throws Exception {
    // Exceptions from optimize propagate to the caller unchanged.
    engine.optimize();
  }
}
