// Stand-in helper (not part of ArcGIS Runtime): a ListenableFuture that is either completed at once or computed
// on a background thread; done listeners run on the Android main thread.
package com.esri.arcgisruntime.internal;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class StandInFuture<V> implements ListenableFuture<V> {
  private final CountDownLatch latch = new CountDownLatch(1);
  private final List<Runnable> listeners = new ArrayList<>();
  private V value;
  private Throwable error;
  private boolean cancelled;
  private boolean done;

  private StandInFuture() {}

  public static <V> StandInFuture<V> completed(V value) {
    StandInFuture<V> f = new StandInFuture<>();
    f.finish(value, null, false);
    return f;
  }

  public static <V> StandInFuture<V> failed(Throwable error) {
    StandInFuture<V> f = new StandInFuture<>();
    f.finish(null, error, false);
    return f;
  }

  public static <V> StandInFuture<V> background(Callable<V> work) {
    StandInFuture<V> f = new StandInFuture<>();
    Bg.EXEC.execute(() -> {
      try {
        f.finish(work.call(), null, false);
      } catch (Throwable t) {
        f.finish(null, t, false);
      }
    });
    return f;
  }

  private boolean finish(V v, Throwable t, boolean cancel) {
    List<Runnable> run;
    synchronized (this) {
      if (done) return false;
      value = v;
      error = t;
      cancelled = cancel;
      done = true;
      run = new ArrayList<>(listeners);
      listeners.clear();
    }
    latch.countDown();
    for (Runnable r : run) Bg.post(r);
    return true;
  }

  @Override public void addDoneListener(Runnable listener) {
    synchronized (this) {
      if (!done) {
        listeners.add(listener);
        return;
      }
    }
    Bg.now(listener);
  }

  @Override public synchronized boolean removeDoneListener(Runnable listener) { return listeners.remove(listener); }

  /**
   * mayInterruptIfRunning is ignored, so a background task is never interrupted and keeps running.
   * Its later result is dropped, because finish accepts only the first completion.
   */
  @Override public boolean cancel(boolean mayInterruptIfRunning) { return finish(null, null, true); }

  @Override public synchronized boolean isCancelled() { return cancelled; }

  @Override public synchronized boolean isDone() { return done; }

  @Override public V get() throws InterruptedException, ExecutionException {
    latch.await();
    return result();
  }

  @Override public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    if (!latch.await(timeout, unit)) throw new TimeoutException();
    return result();
  }

  private synchronized V result() throws ExecutionException {
    if (cancelled) throw new CancellationException();
    if (error != null) throw new ExecutionException(error);
    return value;
  }
}
