package cn.gallevia.call.ble;

import java.util.Arrays;

final class RssiSampler
{
  private int[] samples;
  private int count;

  RssiSampler()
  {
    this.samples = new int[10];
    this.count = 0;
  }
  public final boolean isFull() {
    return this.count >= 10;
  }

  public final void addSample(int sample) {
    if (this.count < 10) {
      this.samples[this.count] = sample;
      this.count += 1;
    }
  }

  public final void reset() {
    this.count = 0;
    for (int i = 0; i < this.samples.length; i++)
      this.samples[i] = 0;
  }

  public final boolean isLost()
  {
    Arrays.sort(this.samples);
    int i = 0;int j = 0;
    for (i = 2; i < 8; i++) j += this.samples[i];
    i = j / 6;
    reset();
    return i < -96;
  }
}
