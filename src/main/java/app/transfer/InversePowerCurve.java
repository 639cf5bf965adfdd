/*
 * Raises its input to the power 1/exponent after clamping negatives to zero, so -3 behaves like 0,
 * and with exponent 2 an input of 4 gives 2.
 */
package app.transfer;

public final class InversePowerCurve implements androidx.compose.ui.graphics.colorspace.DoubleFunction
{
    public final double exponent;
    
    public InversePowerCurve(final double exponent) {
        this.exponent = exponent;
    }
    
    @Override
    public final double invoke(final double x) {
        double max = x;
        if (x < 0.0) {
            max = 0.0;
        }
        return Math.pow(max, 1.0 / this.exponent);
    }
}
