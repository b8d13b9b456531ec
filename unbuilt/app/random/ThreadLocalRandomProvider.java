/*
 * Returns the calling thread's ThreadLocalRandom, so each thread uses its own generator without
 * locking.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import rand.RandomProvider;

public final class ThreadLocalRandomProvider extends RandomProvider {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return random;
    }
}
