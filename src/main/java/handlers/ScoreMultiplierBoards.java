/*
 * Supplies score-multiplier grids as int[][] arrays, either parsed from one of the encoded board
 * strings by MyUtilFunctions.loadBoardStateFromString or newly allocated at a given size.
 */
package handlers;

import java.lang.reflect.Array;

import utilities.MyUtilFunctions;

/**
 * Board layouts as space separated values: width, height, then one multiplier value per cell.
 */
public class ScoreMultiplierBoards {

    public static String b1 = "8 8 0 0 0 0 0 0 0 0 0 1 0 0 0 0 1 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 1 0 0 0 0 1 0 0 0 0 0 0 0 0 0";
    public static String b2 = "8 8 0 0 0 0 0 0 0 0 0 1 0 0 0 0 2 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 2 0 0 0 0 1 0 0 0 0 0 0 0 0 0";
    public static String b3 = "8 8 0 0 0 0 0 0 0 0 0 0 0 0 0 0 1 0 0 2 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 2 0 0 1 0 0 0 0 0 0 0 0 0 0 0 0 0 0";
    public static String b4 = "8 8 0 0 0 0 0 0 0 0 0 0 0 1 0 0 0 0 0 0 0 0 0 0 2 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 2 0 0 0 0 0 0 0 0 0 0 1 0 0 0 0 0 0 0 0 0 0 0";
    public static String b_empty = "7 7 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0";
    public static String w1 = "7 7 6 0 0 0 0 0 5 0 3 0 0 0 3 0 0 0 2 0 2 0 0 0 0 0 1 0 0 0 0 0 2 0 2 0 0 0 3 0 0 0 3 0 5 0 0 0 0 0 6";
    public static String w1_8x = "8 8 6 0 0 0 0 0 5 0 0 3 0 0 0 3 0 0 0 0 2 0 2 0 0 0 0 0 0 1 0 0 0 0 0 0 2 0 2 0 0 0 0 3 0 0 0 3 0 0 5 0 0 0 0 0 6 0 ";


    public static int[][] getMultiplierBoard() {
        // Parses b_empty into a grid through the shared loader.
        return MyUtilFunctions.loadBoardStateFromString(b_empty);
    }

    public static int[][] getMultiplierBoardOfSize(int size) {
        // Array.newInstance with dimensions {size, size} builds the same zero-filled array as new
        // int[size][size]; e.g. size 8 gives 8 rows of 8 zeros, size 0 gives an empty array, and a
        // negative size throws NegativeArraySizeException.
        int[] dimensions = {size, size};

        return (int[][]) Array.newInstance(int.class, dimensions);
    }


}
