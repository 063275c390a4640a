/*
 * Tracks whether watched objects get garbage collected, and dumps the heap when one is still
 * reachable after a forced GC. Calling watch records a random key in retainedKeys and wraps the
 * object in a KeyedWeakReference registered with referenceQueue. It then hands
 * checkRetainedReference to the executor. That check drains the queue to drop keys of collected
 * objects and, if the key survives, runs a GC and drains again. A key that survives both passes
 * leads to a heap dump, and the dump, with its timings, is passed to the listener. retainedKeys is
 * a CopyOnWriteArraySet, so adds on the calling thread and removals on the executor thread need no
 * extra locking.
 */
package com.squareup.leakcanary;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class RefWatcher {

  /**
   * An inert watcher: its debugger control always reports attached, so watch returns before adding
   * a key. Its executor drops every task, and its dumper returns null.
   */
  public static final RefWatcher DISABLED = new RefWatcher(new Executor() {
    @Override public void execute(Runnable command) {
      // 什么都不做。
    }
  }, new DebuggerControl() {
    @Override public boolean isDebuggerAttached() {
      return true;
    }
  }, GcTrigger.DEFAULT, new HeapDumper() {
    @Override public File dumpHeap() {
      return null;
    }
  }, new HeapDump.Listener() {
    @Override public void analyze(HeapDump heapDump) {
    }
  });

  private final Executor watchExecutor;
  private final DebuggerControl debuggerControl;
  private final GcTrigger gcTrigger;
  private final HeapDumper heapDumper;
  private final HeapDump.Listener heapDumpListener;

  /**
   * A key stays here until its reference is polled from referenceQueue, so absence of a key means
   * the object was collected.
   */
  private final Set<String> retainedKeys;         //用来存储已监视对象的Key值
  private final ReferenceQueue<Object> referenceQueue;  //配合弱引用使用，来检查对象是否被回收

  public RefWatcher(Executor watchExecutor, DebuggerControl debuggerControl, GcTrigger gcTrigger,
      HeapDumper heapDumper, HeapDump.Listener heapDumpListener) {
    this.watchExecutor = Preconditions.checkNotNull(watchExecutor, "watchExecutor");
    this.debuggerControl = Preconditions.checkNotNull(debuggerControl, "debuggerControl");
    this.gcTrigger = Preconditions.checkNotNull(gcTrigger, "gcTrigger");
    this.heapDumper = Preconditions.checkNotNull(heapDumper, "heapDumper");
    this.heapDumpListener = Preconditions.checkNotNull(heapDumpListener, "heapdumpListener");
    retainedKeys = new CopyOnWriteArraySet<>();
    referenceQueue = new ReferenceQueue<>();
  }

  /**
   * 监视一个对象，看它是否被泄露。
   */
  public void watch(Object watchedReference) {
    watch(watchedReference, "");
  }

  /**
   * 监视一个对象，看它是否被泄露。
   */
  public void watch(Object watchedReference, String referenceName) {
    Preconditions.checkNotNull(watchedReference, "watchedReference");
    Preconditions.checkNotNull(referenceName, "referenceName");
    // Returns before any key is added, so nothing is tracked while a debugger is attached.
    if (debuggerControl.isDebuggerAttached()) { //判断是否处于调试状态
      return;
    }
    final long watchStartNanoTime = System.nanoTime();  //记录开始监视的时间
    // A fresh random key per call, so watching the same object twice yields two independently
    // tracked entries.
    String key = UUID.randomUUID().toString();
    retainedKeys.add(key); //添加到set集合中
    //生成弱引用对象
    final KeyedWeakReference reference =
        new KeyedWeakReference(watchedReference, key, referenceName, referenceQueue);

    watchExecutor.execute(new Runnable() {  //将检查的任务丢给异步处理
      @Override public void run() {
        // The executor decides when this runs, and the delay before the check depends on it.
        checkRetainedReference(reference, watchStartNanoTime);
      }
    });
  }

  void checkRetainedReference(final KeyedWeakReference reference, final long watchStartNanoTime) {
    //记录当前时间和距离开始监控的时间
    long gcStartNanoTime = System.nanoTime();
    // Elapsed time from watch to the start of the check, e.g. watch at 1,000,000,000 ns and check
    // at 6,000,000,000 ns gives 5000 ms.
    long startDetectTime = TimeUnit.NANOSECONDS.toMillis(gcStartNanoTime - watchStartNanoTime);

    //先做一次的清理，将队列中的已回收对象移除
    removeGoneReferences();

    //判断当前对象是否还在retainedKeys集合里
    if (isGone(reference)) { //不在集合里表示对象已经被回收了，结束检测
      return;
    }
    // Checked again because a debugger may have attached between watch and this check.
    if (debuggerControl.isDebuggerAttached()) { //是否处于调试模式
      return;
    }

    //触发一次 GC
    gcTrigger.runGc();

    //再做一次清理并再次确认对象是否被回收
    removeGoneReferences();

    //以上两步都做完后，对象还是无法回收，堆转储找到嫌疑犯
    if (!isGone(reference)) {
      long gcEndNanoTime = System.nanoTime(); //记录当前时间
      long gcDurationMs = TimeUnit.NANOSECONDS.toMillis(gcEndNanoTime - gcStartNanoTime);  //距离上一次记录的时间差

      // Only reached when the key survived the forced GC and the second drain.
      File heapDumpFile = heapDumper.dumpHeap();    //执行堆转储

      // A null file means no dump was taken; the listener is not called and the key stays in
      // retainedKeys.
      if (heapDumpFile != null) {
        // Measures only the dump itself, from the end of the GC phase until dumpHeap returned.
        long heapDumpDurationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - gcEndNanoTime);
        HeapDump heapDump =
            new HeapDump(heapDumpFile, reference.key, reference.name, startDetectTime, gcDurationMs,
                heapDumpDurationMs);

        //通知监听器处理堆转储
        heapDumpListener.analyze(heapDump);
      }
    }
  }

  //判断对象是否已经被回收，并不是判断的弱引用是什么状态
  private boolean isGone(KeyedWeakReference reference) {
    // Reflects only whether removeGoneReferences has already seen this reference enqueued, so it
    // must run before this check to be current.
    return !retainedKeys.contains(reference.key);
  }

  private void removeGoneReferences() {
    KeyedWeakReference ref;
    // poll does not block, and the loop drains every reference enqueued so far. The cast holds
    // because only KeyedWeakReferences are created with this queue.
    while ((ref = (KeyedWeakReference) referenceQueue.poll()) != null) {
      retainedKeys.remove(ref.key);
    }
  }
}
