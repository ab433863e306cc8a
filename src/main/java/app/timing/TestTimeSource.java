/*
 * A clock for tests whose nanosecond reading changes only when advance is called; read hands that
 * reading to AbstractLongTimeSource. advance converts a duration to nanoseconds and adds it with
 * exact long arithmetic, unless the conversion gives either long extreme, in which case it adds as
 * a double and checks the sum against the long range. Any overflow goes to throwOverflow, which
 * throws IllegalStateException before the reading is written, so the reading stays as it was.
 */
package app.timing;

import app.text.StringJoiner;

import kotlin.SinceKotlin;
import kotlin.time.DurationUnit;
import kotlin.time.ExperimentalTime;

@ExperimentalTime
@SinceKotlin(version = "1.3")
public final class TestTimeSource extends AbstractLongTimeSource {
    public long reading;

    public TestTimeSource() {
        super(DurationUnit.NANOSECONDS);
    }

    @Override // app.timing.AbstractLongTimeSource
    public long read() {
        return this.reading;
    }

    public final void advance(long duration) {
        double amount;
        long delta = DurationJVM.toLong(duration, getUnit());
        if (delta != Long.MIN_VALUE && delta != Long.MAX_VALUE) {
            long newReading = this.reading + delta;
            // Signed overflow check: same-sign operands giving a result of the other sign
            if ((delta ^ this.reading) < 0 || (newReading ^ this.reading) >= 0) {
                this.reading = newReading;
                return;
            }
            // Example: a reading of Long.MAX_VALUE - 1 plus a delta of 5 wraps to a negative sum;
            // both operands are positive and the result's sign differs, so this throws.
            throwOverflow(duration);
            throw null;
        }
        amount = DurationJVM.toDouble(duration, getUnit());
        double d = this.reading + amount;
        if (d > 9.223372036854776E18d || d < -9.223372036854776E18d) {
            throwOverflow(duration);
            throw null;
        }
        this.reading = (long) d;
    }

    private final void throwOverflow(long duration) {
        StringBuilder message = StringJoiner.newBuilder("TestTimeSource will overflow if its reading ");
        message.append(this.reading);
        message.append("ns is advanced by ");
        message.append((Object) DurationJVM.toDurationString(duration));
        message.append('.');
        throw new IllegalStateException(message.toString());
    }
}
