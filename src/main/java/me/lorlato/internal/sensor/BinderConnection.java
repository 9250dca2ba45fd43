/*
 * Hands a service's binder from the connection callback to one waiting caller through a queue of
 * capacity one. onServiceConnected puts the binder, blocking if one is already queued, and
 * takeBinder blocks until it can remove it.
 */
package me.lorlato.internal.sensor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class BinderConnection implements ServiceConnection
{
  private boolean binderTaken = false;
  private final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);
  
  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    try
    {
      this.binderQueue.put(binder);
      return;
    }
    catch (InterruptedException e) {}
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName name) {}
  
  // Blocks until the service is connected; may only be called once.
  public final IBinder takeBinder()
    throws InterruptedException
  {
    if (this.binderTaken) {
      throw new IllegalStateException();
    }
    // The flag is set before waiting, so a second call throws even if the first was interrupted
    // before receiving a binder.
    this.binderTaken = true;
    return (IBinder)this.binderQueue.take();
  }
}
