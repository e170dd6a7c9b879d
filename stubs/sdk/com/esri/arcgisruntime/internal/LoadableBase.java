// Stand-in helper (not part of ArcGIS Runtime): the load state machine shared by the loadable stand-ins.
// onLoad() runs on a background thread (or inline when loadsLocally()); listeners run on the main thread.
package com.esri.arcgisruntime.internal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LoadableBase implements Loadable {
  private LoadStatus status = LoadStatus.NOT_LOADED;
  private ArcGISRuntimeException error;
  private int generation;
  private final List<Runnable> doneListeners = new CopyOnWriteArrayList<>();
  private final List<LoadStatusChangedListener> changedListeners = new CopyOnWriteArrayList<>();

  /** Does the loading work; throwing makes the load fail with that error. */
  protected abstract void onLoad() throws Exception;

  /** Stand-in only: true when onLoad needs no network, so it runs inline. */
  public boolean loadsLocally() { return false; }

  @Override public synchronized LoadStatus getLoadStatus() { return status; }

  @Override public synchronized ArcGISRuntimeException getLoadError() { return error; }

  @Override public void loadAsync() { start(false); }

  @Override public void retryLoadAsync() { start(true); }

  private void start(boolean retry) {
    int gen;
    synchronized (this) {
      if (status == LoadStatus.LOADING || status == LoadStatus.LOADED) return;
      if (status == LoadStatus.FAILED_TO_LOAD && !retry) return;
      status = LoadStatus.LOADING;
      error = null;
      gen = ++generation;
    }
    fireChanged(LoadStatus.LOADING);
    if (loadsLocally()) run(gen);
    else Bg.EXEC.execute(() -> run(gen));
  }

  /** Stand-in only: loads on the calling thread (or waits for a load in progress) until LOADED or FAILED_TO_LOAD. */
  public final void loadNow() {
    int gen = 0;
    synchronized (this) {
      if (status == LoadStatus.NOT_LOADED) {
        status = LoadStatus.LOADING;
        gen = ++generation;
      }
    }
    if (gen != 0) {
      fireChanged(LoadStatus.LOADING);
      run(gen);
    }
    synchronized (this) {
      while (status == LoadStatus.LOADING) {
        try {
          wait();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }

  private void run(int gen) {
    Throwable t = null;
    try {
      onLoad();
    } catch (Throwable e) {
      t = e;
    }
    LoadStatus s;
    List<Runnable> done;
    synchronized (this) {
      if (gen != generation || status != LoadStatus.LOADING) return;
      status = s = t == null ? LoadStatus.LOADED : LoadStatus.FAILED_TO_LOAD;
      error = t == null ? null : t instanceof ArcGISRuntimeException ? (ArcGISRuntimeException) t
          : new ArcGISRuntimeException(String.valueOf(t.getMessage()), t);
      done = new ArrayList<>(doneListeners);
      notifyAll();
    }
    fireChanged(s);
    fireDone(done);
  }

  @Override public void cancelLoad() {
    List<Runnable> done;
    synchronized (this) {
      if (status != LoadStatus.LOADING) return;
      generation++;
      status = LoadStatus.FAILED_TO_LOAD;
      error = new ArcGISRuntimeException("Load cancelled");
      done = new ArrayList<>(doneListeners);
      notifyAll();
    }
    fireChanged(LoadStatus.FAILED_TO_LOAD);
    fireDone(done);
  }

  private void fireChanged(LoadStatus s) {
    List<LoadStatusChangedListener> ls = new ArrayList<>(changedListeners);
    Bg.post(() -> {
      LoadStatusChangedEvent e = new LoadStatusChangedEvent(this, s);
      for (LoadStatusChangedListener l : ls) l.loadStatusChanged(e);
    });
  }

  // Listeners registered before the load ended (the snapshot) run once, later on the main thread.
  private void fireDone(List<Runnable> done) {
    Bg.post(() -> {
      for (Runnable r : done) r.run();
    });
  }

  /** Called at once (on the main thread) when already loaded or failed, else when the load ends. */
  @Override public void addDoneLoadingListener(Runnable listener) {
    LoadStatus s;
    synchronized (this) {
      doneListeners.add(listener);
      s = status;
    }
    if (s == LoadStatus.LOADED || s == LoadStatus.FAILED_TO_LOAD) Bg.now(listener);
  }

  @Override public boolean removeDoneLoadingListener(Runnable listener) { return doneListeners.remove(listener); }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) { changedListeners.add(listener); }

  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return changedListeners.remove(listener);
  }
}
