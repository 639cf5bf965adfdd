/*
 * Raises its input to the fixed exponent after clamping negatives to zero, so with exponent 2 an
 * input of 3 gives 9 and -3 gives 0.
 */
package app.transfer;

public final class PowerCurve implements androidx.compose.ui.graphics.colorspace.DoubleFunction
{
    public final double exponent;
    
    public PowerCurve(final double exponent) {
        this.exponent = exponent;
    }
    
    @Override
    public final double invoke(final double x) {
        double max = x;
        if (x < 0.0) {
            max = 0.0;
        }
        return Math.pow(max, this.exponent);
    }
}
