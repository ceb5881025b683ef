package unnamed;

import java.util.Arrays;

public final class ByteRangeCopy implements ByteRangeCopier {
    @Override
    public final byte[] copyRange(byte[] original, int from, int length) {
       // from is added to the third argument, so it acts as a length. from 2 and length 3 copy indices
       // 2 to 4.
       return Arrays.copyOfRange(original, from, from + length);
    }
}
