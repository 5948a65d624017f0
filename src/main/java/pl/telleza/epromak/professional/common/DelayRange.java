/*
 * Delay bounds in seconds, swapped when needed so min never exceeds max.
 */
package pl.telleza.epromak.professional.common;

class DelayRange {
   public final int min;
   public final int max;

   public DelayRange(int first, int second) {
      this.min = Math.min(first, second);
      this.max = Math.max(first, second);
   }
}
