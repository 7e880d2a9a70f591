/*
 * Returns a random int from min to max inclusive; for example, 1 and 6 give 1 to 6.
 */
package com.velnetor.counter.utils;

import java.util.Random;

public class FuRandom {

    public static Integer random(int min, int max){
        Random random = new Random();

        return random.nextInt(max - min + 1) + min;
    }

}
