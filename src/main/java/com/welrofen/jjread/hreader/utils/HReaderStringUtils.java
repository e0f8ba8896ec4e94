package com.welrofen.jjread.hreader.utils;

import java.util.Random;

public class HReaderStringUtils {
    private static final Random RANDOM = new Random();

    /** A random number from min to max, both included. */
    public static int getRangeRandom(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
