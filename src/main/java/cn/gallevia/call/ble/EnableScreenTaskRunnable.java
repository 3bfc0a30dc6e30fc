package cn.gallevia.call.ble;

final class EnableScreenTaskRunnable
implements Runnable
{
  private ServiceEventReceiver receiver;

  EnableScreenTaskRunnable(ServiceEventReceiver receiver)
  {
    this.receiver = receiver;
  }

  public final void run()
  {
    receiver.service.ready = true;
  }
}
