package utilities;

import java.math.BigDecimal;

public class MyUtilFunctions {

    /**
     * Float.toString gives the shortest decimal that round-trips, so 2.345f rounds to 2.35 at 2
     * places instead of rounding its longer binary expansion.
     */
    public static float myRound(float value, int decimalPlace) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
        // HALF_UP moves a tie away from zero, so -2.345f becomes -2.35. The float result may still
        // not be exactly that decimal.
        bigDecimal = bigDecimal.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    // pre: takes only 1 integer parameter
    // post: this method returns the k'ified or m'ified string of given integer
    public static String kIfy(int number) {
        // Digits after the first decimal are cut off, not rounded: 12345 gives "12.3k" and 2345678
        // gives "2.3m". Exactly 10000, and negative values, come back unchanged.
        if (number > 10000 && number < 100000) {
            return number / 1000 + "." + (number % 1000) / 100 + "k";
        } else if (number >= 100000 && number < 1000000) {
            // 123456 gives "123k", with no decimal.
            return number / 1000 + "k";
        } else if (number >= 1000000) {
            return number / 1000000 + "." + (number % 1000000) / 100000 + "m";
        } else
            return String.valueOf(number);
    }

    // pre: takes only a properly sized 2d array grid
    // post: this method returns a string representation of given grid, format is like this:
    //   numCols, numRows, [rows_cols for 2d grid]
    public static String gridToString(int [][] grid) {
        int xlim = grid.length;
        // The grid needs at least two columns, and every column is assumed to be as long as
        // grid[1].
        int ylim = grid[1].length;
        com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
        sb.append(xlim+" "+ylim+" ");
        // The row index is the outer loop, so for a 2x3 grid the output is "2 3 g00 g10 g01 g11
        // g02 g12 ", with a trailing space.
        for (int j = 0; j < ylim; j++) {
            for (int i = 0; i < xlim; i++) {
                sb.append(grid[i][j]+" ");
            }
        }
        return sb.toString();
    }

    // pre: takes properly sized grid in String format
    // post: this method returns the grid in a 2d array
    public static int [][] loadBoardStateFromString(String gridStr) {
        int xlim;
        int ylim;
        int [][] grid;
        String [] parts = gridStr.split(" ");
        xlim = Integer.parseInt(parts[0]);
        ylim = Integer.parseInt(parts[1]);
        grid = new int [xlim][ylim];
        // Cell (i, j) is token i + j*xlim + 2, skipping the two size tokens. With xlim = 2, cell
        // (1, 2) is token 7.
        for (int j = 0; j < ylim; j++) {
            for (int i = 0; i < xlim; i++) {
                if ((i+(j*xlim)+2) > ((xlim*ylim)+1)) {
                    break;
                }
                // If there are too few tokens, the missing cells are 0. Extra tokens are ignored.
                if ((i+(j*xlim)+2) >= parts.length) {
                    grid[i][j] = 0;
                } else {
                    grid[i][j] = Integer.parseInt(parts[(i+(j*xlim)+2)]);
                }
            }
        }
        return grid;
    }


    // precondition: 4 float values
    // post-condition: returns the distance between (fromX, fromY) and (toX, toY)
    public static float distanceFromAndTo(float fromX, float fromY, float toX, float toY) {
        float yDiff = toY - fromY;
        float xDiff = toX - fromX;

        return (float) Math.sqrt((yDiff * yDiff) + (xDiff * xDiff));
    }

    // pre: integer number of seconds
    // post: output is formatted time
    public static String formatSeconds(int seconds) {
        // Hours are not capped at 24. 3725 gives "01:02:05".
        int hours = seconds/3600;
        seconds = seconds - (hours*3600);
        int min = seconds/60;
        seconds = seconds - (min*60);
        String time = "";
        if (hours < 10) {
            time += "0";
        }
        time += hours+":";
        if (min < 10) {
            time += "0";
        }
        time += min+":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }

    // Pre: number of total seconds passed
    // Post: formatted text showing at most 2 different time units passed
    public static String formatSecondsInto2TimeUnits(int seconds) {
        String time = "";
        // days and hoursOfDay split the total, while hours counts all hours and decides which units
        // appear.
        int days = seconds/86400;
        int hoursOfDay = (seconds%86400)/3600;
        int hours = seconds/3600;
        seconds = seconds - (hours*3600);
        int min = seconds/60;
        seconds = seconds - (min*60);

        if (days > 0)
            time = days + "d ";
        if (hours > 0) {
            if (hoursOfDay < 10)
                time += "0";
            time += hoursOfDay + "hr ";
        }
        // Minutes appear only under 24 hours, and seconds only under one hour. 90061 gives "1d
        // 01hr ", 3725 gives "01hr 02m ", 125 gives "02m 05s" and 0 gives "00s".
        if (hours < 24
        && min > 0) {
            if (min < 10)
                time += "0";
            time += min + "m ";
        }
        if (hours < 1) {
            if (seconds < 10)
                time += "0";
            time += seconds+"s";
        }
        return time;
    }

    // Pre: takes an integer value and an integer specifying how many characters long a String should be
    // Post: each positive integer has 0s before each positive value to fill a size specified by intPlaces
    public static String formatLeading0s(int value, int intPlaces) {
        // Values wider than intPlaces are not cut. For 5 with intPlaces 3 the result is "005".
        return String.format("%0"+intPlaces+ "d", value);
    }
}
