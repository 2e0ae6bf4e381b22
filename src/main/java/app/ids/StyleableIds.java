/*
 * Keeps two kinds of shared, read-only-by-convention data. The first is a long run of int
 * positions. The second is a set of int arrays holding 32-bit identifiers. A reader takes one
 * array, then uses a position constant to pick the entry it wants, so each position is meaningful
 * only for the array it was counted against. There are no methods and no instance state: every
 * member is a static final field set once when the class initializes. The arrays share many
 * entries, often at different positions. Any edit to an array therefore has to be checked against
 * every position constant used with it.
 */
package app.ids;

/**
 * Declared final, with no declared constructor, so the compiler adds a public no-argument one. An
 * instance would carry no fields of its own, and every member is reached through the class name.
 */
public final class StyleableIds {

  /**
   * Each position constant below is a static final int with a constant initializer, so javac
   * copies its value into every class that reads it. After changing a value, recompile all
   * callers, or they keep using the old number. The arrays further down are not inlined this way,
   * so an array edit reaches callers at once while their copied positions stay as they were.
   */
  public static final int attrIndexA0 = 6;

  /**
   * A value of 0 names the first slot. It works with any array that has at least one entry, and
   * fails only on attrGroupEmpty, which has none.
   */
  public static final int attrIndexA1 = 0;

  /**
   * Positions count from zero. A value of 4 therefore selects the fifth entry and needs an array
   * of length 5 or more.
   */
  public static final int attrIndexA6 = 4;

  /**
   * The value 40 needs an array of at least 41 entries. Paired with attrGroupLayout, which has 29
   * entries and valid positions 0 to 28, it throws ArrayIndexOutOfBoundsException. Paired with
   * attrGroupC, which has 127 entries, it reads a real value.
   */
  public static final int attrIndexA7 = 40;

  public static final int attrIndexB0 = 7;

  public static final int attrIndexB1 = 1;

  /**
   * This holds 1, the same value as attrIndexB1. Equal values are common in this class, so the
   * number alone cannot tell which array a constant belongs with; only the code that reads it
   * does.
   */
  public static final int attrIndexB3 = 1;

  public static final int attrIndexB6 = 5;

  public static final int attrIndexB7 = 41;

  public static final int attrIndexC0 = 8;

  public static final int attrIndexC1 = 2;

  public static final int attrIndexC3 = 2;

  public static final int attrIndexC6 = 6;

  public static final int attrIndexC7 = 42;

  public static final int attrIndexD0 = 9;

  public static final int attrIndexD1 = 3;

  /**
   * This is another 0. Several constants below, such as attrIndexE, attrIndexT, attrIndexW and
   * attrIndexl, are also 0, and each one picks the first entry of whichever array it is used with.
   */
  public static final int attrIndexD2 = 0;

  public static final int attrIndexD3 = 3;

  public static final int attrIndexD6 = 7;

  public static final int attrIndexD7 = 43;

  /**
   * This name has no digit suffix, while its neighbours have one. The suffix is part of the
   * identifier, so attrIndexE and attrIndexE0 are separate constants holding 0 and 10.
   */
  public static final int attrIndexE = 0;

  public static final int attrIndexE0 = 10;

  public static final int attrIndexE1 = 4;

  public static final int attrIndexE2 = 1;

  public static final int attrIndexE3 = 4;

  public static final int attrIndexE5 = 0;

  public static final int attrIndexE6 = 8;

  public static final int attrIndexE7 = 44;

  /**
   * This is 1, the second slot, so the paired array needs at least two entries. The single-entry
   * arrays, such as attrGroupBackground or attrGroupk2, would throw on it.
   */
  public static final int attrIndexF = 1;

  public static final int attrIndexF0 = 11;

  public static final int attrIndexF1 = 5;

  public static final int attrIndexF2 = 2;

  public static final int attrIndexF3 = 6;

  public static final int attrIndexF4 = 0;

  public static final int attrIndexF5 = 1;

  public static final int attrIndexF6 = 9;

  public static final int attrIndexF7 = 45;

  public static final int attrIndexG = 2;

  public static final int attrIndexG0 = 12;

  public static final int attrIndexG1 = 6;

  public static final int attrIndexG3 = 7;

  public static final int attrIndexG4 = 1;

  public static final int attrIndexG5 = 2;

  public static final int attrIndexG6 = 10;

  public static final int attrIndexG7 = 46;

  public static final int attrIndexH = 3;

  public static final int attrIndexH0 = 13;

  public static final int attrIndexH1 = 7;

  public static final int attrIndexH3 = 8;

  public static final int attrIndexH4 = 2;

  public static final int attrIndexH5 = 3;

  /**
   * This is 12, while attrIndexG6 just above is 10. The value 11 belongs to attrIndexg6 instead.
   * Neighbouring names do not step by one, so check a value against its array rather than against
   * the constant next to it.
   */
  public static final int attrIndexH6 = 12;

  public static final int attrIndexH7 = 47;

  public static final int attrIndexI = 4;

  public static final int attrIndexI0 = 14;

  public static final int attrIndexI1 = 8;

  public static final int attrIndexI3 = 9;

  public static final int attrIndexI4 = 3;

  public static final int attrIndexI5 = 4;

  public static final int attrIndexI6 = 14;

  public static final int attrIndexI7 = 48;

  public static final int attrIndexJ = 5;

  public static final int attrIndexJ0 = 15;

  public static final int attrIndexJ1 = 9;

  public static final int attrIndexJ4 = 4;

  public static final int attrIndexJ5 = 5;

  public static final int attrIndexJ7 = 49;

  public static final int attrIndexK = 6;

  public static final int attrIndexK0 = 16;

  public static final int attrIndexK1 = 10;

  public static final int attrIndexK3 = 0;

  public static final int attrIndexK5 = 6;

  /**
   * This is 0, while attrIndexI6 above is 14. Values restart within the same suffix. attrIndexM6
   * is also 0, so a suffix does not mark one array either.
   */
  public static final int attrIndexK6 = 0;

  public static final int attrIndexK7 = 50;

  public static final int attrIndexL = 7;

  public static final int attrIndexL0 = 17;

  public static final int attrIndexL1 = 11;

  public static final int attrIndexL3 = 1;

  public static final int attrIndexL4 = 0;

  public static final int attrIndexL5 = 7;

  public static final int attrIndexL7 = 51;

  public static final int attrIndexM = 8;

  public static final int attrIndexM0 = 18;

  public static final int attrIndexM1 = 12;

  public static final int attrIndexM3 = 2;

  public static final int attrIndexM4 = 1;

  public static final int attrIndexM6 = 0;

  public static final int attrIndexM7 = 52;

  public static final int attrIndexN = 9;

  public static final int attrIndexN0 = 19;

  public static final int attrIndexN1 = 13;

  public static final int attrIndexN3 = 3;

  public static final int attrIndexN4 = 2;

  public static final int attrIndexN6 = 1;

  public static final int attrIndexN7 = 53;

  public static final int attrIndexO = 10;

  public static final int attrIndexO0 = 20;

  public static final int attrIndexO1 = 14;

  public static final int attrIndexO3 = 4;

  public static final int attrIndexO4 = 3;

  public static final int attrIndexO6 = 2;

  public static final int attrIndexO7 = 54;

  public static final int attrIndexP = 11;

  public static final int attrIndexP0 = 21;

  public static final int attrIndexP1 = 15;

  public static final int attrIndexP3 = 5;

  public static final int attrIndexP4 = 4;

  public static final int attrIndexP6 = 3;

  public static final int attrIndexP7 = 55;

  public static final int attrIndexQ0 = 22;

  public static final int attrIndexQ1 = 16;

  public static final int attrIndexQ3 = 6;

  public static final int attrIndexQ4 = 5;

  public static final int attrIndexQ6 = 4;

  public static final int attrIndexQ7 = 56;

  public static final int attrIndexR0 = 23;

  public static final int attrIndexR1 = 17;

  public static final int attrIndexR3 = 7;

  public static final int attrIndexR4 = 6;

  public static final int attrIndexR6 = 5;

  /**
   * This is 59, while attrIndexQ7 is 56. No constant in this class holds 57 or 58, so slots 57 and
   * 58 of an array this long have no named position here.
   */
  public static final int attrIndexR7 = 59;

  public static final int attrIndexS0 = 24;

  public static final int attrIndexS1 = 18;

  public static final int attrIndexS3 = 8;

  public static final int attrIndexS4 = 7;

  public static final int attrIndexS6 = 6;

  public static final int attrIndexS7 = 60;

  public static final int attrIndexT = 0;

  public static final int attrIndexT0 = 25;

  public static final int attrIndexT1 = 19;

  public static final int attrIndexT3 = 9;

  public static final int attrIndexT4 = 8;

  public static final int attrIndexT6 = 7;

  public static final int attrIndexT7 = 61;

  public static final int attrIndexU = 1;

  public static final int attrIndexU0 = 26;

  public static final int attrIndexU1 = 20;

  public static final int attrIndexU4 = 9;

  public static final int attrIndexU6 = 8;

  public static final int attrIndexU7 = 62;

  public static final int attrIndexV0 = 27;

  public static final int attrIndexV1 = 21;

  public static final int attrIndexV4 = 10;

  public static final int attrIndexV5 = 0;

  public static final int attrIndexV6 = 9;

  public static final int attrIndexV7 = 63;

  public static final int attrIndexW = 0;

  public static final int attrIndexW0 = 28;

  public static final int attrIndexW1 = 22;

  public static final int attrIndexW3 = 0;

  public static final int attrIndexW4 = 11;

  public static final int attrIndexW5 = 1;

  public static final int attrIndexW6 = 10;

  public static final int attrIndexW7 = 64;

  public static final int attrIndexX = 1;

  public static final int attrIndexX0 = 29;

  public static final int attrIndexX3 = 1;

  public static final int attrIndexX4 = 12;

  public static final int attrIndexX5 = 2;

  public static final int attrIndexX6 = 11;

  public static final int attrIndexX7 = 65;

  public static final int attrIndexY = 2;

  public static final int attrIndexY0 = 30;

  public static final int attrIndexY1 = 0;

  public static final int attrIndexY3 = 2;

  public static final int attrIndexY4 = 13;

  public static final int attrIndexY5 = 3;

  public static final int attrIndexY6 = 12;

  /**
   * This is 66, the largest position in the class. It needs an array of at least 67 entries.
   * attrGroupL6 has exactly 67, so here 66 is its last slot. Larger arrays such as attrGroupC also
   * accept it.
   */
  public static final int attrIndexY7 = 66;

  public static final int attrIndexZ = 3;

  public static final int attrIndexZ0 = 31;

  public static final int attrIndexZ1 = 1;

  public static final int attrIndexZ2 = 0;

  public static final int attrIndexZ5 = 4;

  public static final int attrIndexZ6 = 13;

  /**
   * Java names are case-sensitive. attrIndexa0 holds 4 and attrIndexA0 holds 6, so swapping the
   * letter case silently reads a different slot and throws no error.
   */
  public static final int attrIndexa0 = 4;

  /**
   * This holds 32, far above the small numbers near it, such as attrIndexa0 at 4. It is only valid
   * for arrays of 33 entries or more, for example attrGroupC, attrGroupc2 or attrGroupL6.
   */
  public static final int attrIndexa1 = 32;

  public static final int attrIndexa3 = 1;

  public static final int attrIndexa6 = 5;

  public static final int attrIndexa7 = 14;

  public static final int attrIndexa8 = 0;

  public static final int attrIndexb0 = 5;

  public static final int attrIndexb1 = 33;

  public static final int attrIndexb3 = 2;

  public static final int attrIndexb4 = 0;

  public static final int attrIndexb6 = 6;

  public static final int attrIndexb7 = 15;

  public static final int attrIndexb8 = 1;

  public static final int attrIndexc0 = 6;

  public static final int attrIndexc1 = 34;

  public static final int attrIndexc4 = 1;

  public static final int attrIndexc6 = 7;

  public static final int attrIndexc7 = 16;

  public static final int attrIndexc8 = 2;

  public static final int attrIndexd0 = 7;

  public static final int attrIndexd1 = 35;

  public static final int attrIndexd3 = 0;

  public static final int attrIndexd6 = 8;

  public static final int attrIndexd7 = 17;

  public static final int attrIndexe0 = 8;

  public static final int attrIndexe1 = 36;

  public static final int attrIndexe3 = 1;

  public static final int attrIndexe4 = 0;

  public static final int attrIndexe6 = 9;

  public static final int attrIndexe7 = 18;

  public static final int attrIndexf0 = 9;

  public static final int attrIndexf1 = 37;

  public static final int attrIndexf3 = 2;

  public static final int attrIndexf4 = 1;

  public static final int attrIndexf6 = 10;

  public static final int attrIndexf7 = 19;

  public static final int attrIndexg0 = 10;

  /**
   * This is 39, while attrIndexf1 is 37. The value 38 is held by attrIndexy7, so each lettered run
   * takes only part of the numbers.
   */
  public static final int attrIndexg1 = 39;

  public static final int attrIndexg3 = 3;

  public static final int attrIndexg6 = 11;

  public static final int attrIndexg7 = 20;

  public static final int attrIndexh0 = 11;

  public static final int attrIndexh1 = 40;

  public static final int attrIndexh3 = 4;

  public static final int attrIndexh4 = 0;

  public static final int attrIndexh5 = 0;

  public static final int attrIndexh6 = 12;

  public static final int attrIndexh7 = 21;

  public static final int attrIndexi0 = 12;

  public static final int attrIndexi1 = 41;

  public static final int attrIndexi3 = 5;

  public static final int attrIndexi4 = 1;

  public static final int attrIndexi6 = 13;

  public static final int attrIndexi7 = 22;

  public static final int attrIndexj0 = 13;

  public static final int attrIndexj3 = 6;

  public static final int attrIndexj4 = 2;

  public static final int attrIndexj6 = 14;

  public static final int attrIndexj7 = 23;

  public static final int attrIndexk0 = 14;

  public static final int attrIndexk1 = 0;

  public static final int attrIndexk3 = 7;

  public static final int attrIndexk6 = 15;

  public static final int attrIndexk7 = 24;

  public static final int attrIndexl = 0;

  public static final int attrIndexl0 = 15;

  public static final int attrIndexl1 = 1;

  public static final int attrIndexl3 = 8;

  public static final int attrIndexl4 = 0;

  public static final int attrIndexl6 = 16;

  public static final int attrIndexl7 = 25;

  public static final int attrIndexm = 1;

  public static final int attrIndexm0 = 16;

  public static final int attrIndexm1 = 2;

  public static final int attrIndexm2 = 0;

  public static final int attrIndexm3 = 9;

  public static final int attrIndexm4 = 1;

  public static final int attrIndexm6 = 17;

  public static final int attrIndexm7 = 26;

  public static final int attrIndexn = 2;

  public static final int attrIndexn0 = 17;

  public static final int attrIndexn1 = 3;

  public static final int attrIndexn2 = 2;

  public static final int attrIndexn3 = 10;

  public static final int attrIndexn4 = 2;

  public static final int attrIndexn5 = 0;

  public static final int attrIndexn6 = 18;

  public static final int attrIndexn7 = 27;

  public static final int attrIndexo = 3;

  public static final int attrIndexo0 = 18;

  public static final int attrIndexo1 = 4;

  public static final int attrIndexo2 = 3;

  public static final int attrIndexo3 = 11;

  public static final int attrIndexo6 = 19;

  public static final int attrIndexo7 = 28;

  public static final int attrIndexp = 4;

  public static final int attrIndexp0 = 19;

  public static final int attrIndexp1 = 5;

  public static final int attrIndexp2 = 4;

  public static final int attrIndexp3 = 12;

  public static final int attrIndexp6 = 20;

  public static final int attrIndexp7 = 29;

  public static final int attrIndexq = 5;

  public static final int attrIndexq0 = 20;

  public static final int attrIndexq1 = 6;

  public static final int attrIndexq2 = 5;

  public static final int attrIndexq3 = 13;

  public static final int attrIndexq4 = 0;

  public static final int attrIndexq5 = 0;

  public static final int attrIndexq6 = 21;

  public static final int attrIndexq7 = 30;

  public static final int attrIndexr = 6;

  public static final int attrIndexr3 = 14;

  public static final int attrIndexr4 = 1;

  public static final int attrIndexr5 = 1;

  public static final int attrIndexr6 = 22;

  public static final int attrIndexr7 = 31;

  public static final int attrIndexs = 7;

  public static final int attrIndexs2 = 0;

  public static final int attrIndexs3 = 15;

  public static final int attrIndexs4 = 2;

  public static final int attrIndexs5 = 2;

  public static final int attrIndexs6 = 23;

  public static final int attrIndexs7 = 32;

  public static final int attrIndext1 = 0;

  public static final int attrIndext2 = 1;

  public static final int attrIndext3 = 16;

  public static final int attrIndext4 = 3;

  public static final int attrIndext5 = 3;

  public static final int attrIndext6 = 24;

  public static final int attrIndext7 = 33;

  /**
   * This is 0, while attrIndexq0 above it is 20. The run restarts, so attrIndexu0 and attrIndexv0
   * point near the start of their array, not past slot 20.
   */
  public static final int attrIndexu0 = 0;

  public static final int attrIndexu1 = 1;

  /**
   * This is 19, while attrIndext3 is 16. Slots 17 and 18 are not named by any *3 constant, though
   * other names in the class do hold 17 and 18.
   */
  public static final int attrIndexu3 = 19;

  public static final int attrIndexu4 = 4;

  public static final int attrIndexu5 = 4;

  public static final int attrIndexu6 = 25;

  public static final int attrIndexu7 = 34;

  public static final int attrIndexv = 0;

  public static final int attrIndexv0 = 1;

  public static final int attrIndexv3 = 20;

  public static final int attrIndexv5 = 5;

  public static final int attrIndexv7 = 35;

  public static final int attrIndexw = 1;

  public static final int attrIndexw0 = 2;

  public static final int attrIndexw1 = 0;

  public static final int attrIndexw2 = 0;

  public static final int attrIndexw5 = 6;

  public static final int attrIndexw6 = 0;

  public static final int attrIndexw7 = 36;

  public static final int attrIndexx = 2;

  public static final int attrIndexx0 = 3;

  public static final int attrIndexx1 = 1;

  public static final int attrIndexx3 = 0;

  public static final int attrIndexx5 = 7;

  public static final int attrIndexx6 = 1;

  public static final int attrIndexx7 = 37;

  public static final int attrIndexy0 = 4;

  public static final int attrIndexy1 = 2;

  public static final int attrIndexy2 = 0;

  public static final int attrIndexy3 = 1;

  public static final int attrIndexy5 = 8;

  public static final int attrIndexy6 = 2;

  public static final int attrIndexy7 = 38;

  public static final int attrIndexz0 = 5;

  public static final int attrIndexz2 = 1;

  public static final int attrIndexz3 = 2;

  public static final int attrIndexz5 = 9;

  public static final int attrIndexz6 = 3;

  public static final int attrIndexz7 = 39;

  /**
   * 29 entries in ascending order. Inserting or removing one shifts every later entry by one slot,
   * so each position constant aimed past that point must change with it. final fixes only the
   * reference: code that writes into a slot changes it for every reader, because the array is
   * shared.
   */
  public static final int[] attrGroupLayout = {
    0x7f03004e, 0x7f030055, 0x7f030056, 0x7f030123,
    0x7f030124, 0x7f030125, 0x7f030126, 0x7f030127,
    0x7f030128, 0x7f030170, 0x7f030186, 0x7f030187,
    0x7f0301a7, 0x7f030215, 0x7f03021c, 0x7f030222,
    0x7f030223, 0x7f030227, 0x7f03023c, 0x7f030259,
    0x7f0302de, 0x7f03034a, 0x7f030381, 0x7f030388,
    0x7f030389, 0x7f0303fb, 0x7f0303ff, 0x7f030480,
    0x7f03048d
  };

  /**
   * One entry, so 0 is its only valid position. The same value is also slot 0 of attrGroupT2,
   * attrGroupa5 and attrGroupTheh2, so a position of 0 reads it from any of these four arrays.
   */
  public static final int[] attrGroupBackground = {
    0x10100b3
  };

  /**
   * One entry. The same value is slot 0 of attrGroups0, slot 3 of attrGroupL6 and slot 11 of
   * attrGroupc2. The same identifier can sit at different positions in different arrays.
   */
  public static final int[] attrGroupSpacing = {
    0x101013f
  };

  /**
   * Zero length. A loop over it runs no times, and any index, including 0, throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] attrGroupEmpty = {};

  /**
   * This array begins with the same two entries as attrGroupLayout, so positions 0 and 1 read the
   * same values in both. From slot 2 on they differ: here it is 0x7f0300e4, there 0x7f030056.
   */
  public static final int[] attrGroupE = {
    0x7f03004e, 0x7f030055, 0x7f0300e4, 0x7f030215,
    0x7f0303ff, 0x7f03048d
  };

  public static final int[] attrGroupF = {
    0x7f0301c0, 0x7f030246
  };

  /**
   * Eight entries. Its first entry, 0x10100f2, is slot 1 of attrGroupL8 and slot 1 of attrGroupT5,
   * so a constant of 0 written for this array reads something else in those two.
   */
  public static final int[] attrGroupG = {
    0x10100f2, 0x7f03008b, 0x7f03008c, 0x7f0302d2,
    0x7f0302d3, 0x7f030345, 0x7f0303cb, 0x7f0303cf
  };

  /**
   * This array and attrGroupO5 hold the same six entries in the same order, so any position from 0
   * to 5 gives equal values in both. Editing only one of them breaks that equality.
   */
  public static final int[] attrGroupH = {
    0x101011c, 0x1010194, 0x1010195, 0x1010196,
    0x101030c, 0x101030d
  };

  /**
   * 0x1010199 is slot 1 here but slot 0 in both attrGroupJ and attrGroupP5. One value needs a
   * different position constant for each array.
   */
  public static final int[] attrGroupI = {
    0x10100d0, 0x1010199
  };

  public static final int[] attrGroupJ = {
    0x1010199, 0x1010449, 0x101044a, 0x101044b
  };

  /**
   * Eight entries. 0x7f0301a7 sits at slot 3 here, at slot 12 in attrGroupLayout and at slot 0 in
   * attrGroupk2. It is a clear case where a position found in one array cannot be reused on
   * another.
   */
  public static final int[] attrGroupK = {
    0x10100d4, 0x101048f, 0x1010540, 0x7f0301a7,
    0x7f0301c1, 0x7f0302c8, 0x7f0302c9, 0x7f0303f1
  };

  /**
   * Four entries. 0x7f0303ed, which falls between its second and third values, is absent here and
   * appears instead at slot 10 of attrGroupU3.
   */
  public static final int[] attrGroupT = {
    0x7f0303eb, 0x7f0303ec, 0x7f0303ee, 0x7f0303ef
  };

  public static final int[] attrGroupU = {
    0x7f0302bf, 0x7f0302c0, 0x7f0302c1
  };

  public static final int[] attrGroupY = {
    0x1010119, 0x7f0303e1, 0x7f03047e, 0x7f03047f
  };

  public static final int[] attrGroupZ = {
    0x1010142, 0x7f03047a, 0x7f03047b, 0x7f03047c
  };

  /**
   * Seven entries. 0x1010034 is slot 0 here and also slot 0 in attrGroupB, attrGroupt0,
   * attrGroupk4, attrGroupZ7 and attrGroupE8, so a position of 0 reads the same value from all six
   * arrays.
   */
  public static final int[] attrGroupA = {
    0x1010034, 0x101016d, 0x101016e, 0x101016f,
    0x1010170, 0x1010392, 0x1010393
  };

  /**
   * 22 entries. 0x7f0301ff, 0x7f030208, 0x7f03042b and 0x7f030462 sit at slots 16, 17, 20 and 21
   * here, but at slots 12 to 15 in attrGroupv6, where they are the last four entries.
   */
  public static final int[] attrGroupB = {
    0x1010034, 0x7f030048, 0x7f030049, 0x7f03004a,
    0x7f03004b, 0x7f03004c, 0x7f030194, 0x7f030195,
    0x7f030196, 0x7f030197, 0x7f030199, 0x7f03019a,
    0x7f03019b, 0x7f03019c, 0x7f0301ab, 0x7f0301df,
    0x7f0301ff, 0x7f030208, 0x7f030273, 0x7f0302cb,
    0x7f03042b, 0x7f030462
  };

  /**
   * The longest array, with 127 entries, so valid positions run from 0 to 126. Every position
   * constant in the class, whose largest value is 66, falls inside that range.
   */
  public static final int[] attrGroupC = {
    0x1010057, 0x10100ae, 0x7f03000a, 0x7f03000b,
    0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f03000f,
    0x7f030010, 0x7f030011, 0x7f030012, 0x7f030013,
    0x7f030014, 0x7f030015, 0x7f030016, 0x7f030018,
    0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c,
    0x7f03001d, 0x7f03001e, 0x7f03001f, 0x7f030020,
    0x7f030021, 0x7f030022, 0x7f030023, 0x7f030024,
    0x7f030025, 0x7f030026, 0x7f030027, 0x7f030028,
    0x7f030029, 0x7f03002a, 0x7f03002e, 0x7f03002f,
    0x7f030030, 0x7f030031, 0x7f030032, 0x7f030045,
    0x7f030072, 0x7f030084, 0x7f030085, 0x7f030086,
    0x7f030087, 0x7f030088, 0x7f03008e, 0x7f03008f,
    0x7f0300b0, 0x7f0300ba, 0x7f0300f1, 0x7f0300f2,
    0x7f0300f3, 0x7f0300f5, 0x7f0300f6, 0x7f0300f7,
    0x7f0300f8, 0x7f030109, 0x7f03010b, 0x7f030116,
    0x7f030132, 0x7f030183, 0x7f030184, 0x7f030185,
    0x7f030189, 0x7f03018e, 0x7f0301a0, 0x7f0301a1,
    0x7f0301a4, 0x7f0301a5, 0x7f0301a6, 0x7f030222,
    0x7f030234, 0x7f0302ce, 0x7f0302cf, 0x7f0302d0,
    0x7f0302d1, 0x7f0302d4, 0x7f0302d5, 0x7f0302d6,
    0x7f0302d7, 0x7f0302d8, 0x7f0302d9, 0x7f0302da,
    0x7f0302db, 0x7f0302dc, 0x7f030364, 0x7f030365,
    0x7f030366, 0x7f030380, 0x7f030382, 0x7f030390,
    0x7f030392, 0x7f030393, 0x7f030394, 0x7f0303b5,
    0x7f0303b6, 0x7f0303b7, 0x7f0303b8, 0x7f0303d9,
    0x7f0303da, 0x7f030408, 0x7f030442, 0x7f030444,
    0x7f030445, 0x7f030446, 0x7f030448, 0x7f030449,
    0x7f03044a, 0x7f03044b, 0x7f030456, 0x7f030457,
    0x7f03048f, 0x7f030490, 0x7f030492, 0x7f030493,
    0x7f0304bd, 0x7f0304cb, 0x7f0304cc, 0x7f0304cd,
    0x7f0304ce, 0x7f0304cf, 0x7f0304d0, 0x7f0304d1,
    0x7f0304d2, 0x7f0304d3, 0x7f0304d4
  };

  /**
   * Twelve entries, valid positions 0 to 11. None of its values is repeated inside it.
   */
  public static final int[] attrGroupD = {
    0x7f03004f, 0x7f030059, 0x7f03005a, 0x7f03005c,
    0x7f03005d, 0x7f03005e, 0x7f030224, 0x7f030225,
    0x7f030310, 0x7f030351, 0x7f0304bb, 0x7f0304bc
  };

  /**
   * Nine entries, valid positions 0 to 8. A constant of 9 or more fails on it.
   */
  public static final int[] attrGroupQ = {
    0x1010139, 0x7f03021a, 0x7f03023d, 0x7f03031e,
    0x7f0303c4, 0x7f0303c6, 0x7f03049b, 0x7f03049e,
    0x7f0304a0
  };

  /**
   * Twelve entries. 0x7f0301a7 is at slot 1 here. Its last three, 0x7f03035d, 0x7f03035f and
   * 0x7f030360, also appear in attrGroupV at slots 16 to 18.
   */
  public static final int[] attrGroupR = {
    0x7f030057, 0x7f0301a7, 0x7f0301d2, 0x7f0301d3,
    0x7f0301d4, 0x7f0301d5, 0x7f0301d6, 0x7f03021d,
    0x7f030349, 0x7f03035d, 0x7f03035f, 0x7f030360
  };

  public static final int[] attrGroupS = {
    0x1010140, 0x7f030253
  };

  /**
   * 22 entries. Slots 13 to 19 hold the same seven values as attrGroupL2 at slots 0 to 6, an
   * offset of 13: attrGroupL2[2] equals attrGroupV[15]. Slots 20 and 21 match the two entries of
   * attrGroupd4.
   */
  public static final int[] attrGroupV = {
    0x101011f, 0x1010120, 0x1010440, 0x7f030057,
    0x7f030065, 0x7f030066, 0x7f030067, 0x7f030068,
    0x7f030069, 0x7f03006b, 0x7f03006c, 0x7f03006d,
    0x7f03020e, 0x7f0302e5, 0x7f0302e6, 0x7f0302e7,
    0x7f03035d, 0x7f03035f, 0x7f030360, 0x7f030363,
    0x7f0303be, 0x7f0303c1
  };

  public static final int[] attrGroupr0 = {
    0x7f030033
  };

  /**
   * 13 entries. Slots 8 to 12 hold 0x7f030129, 0x7f03012a, 0x7f03012c, 0x7f03012d and 0x7f03012f.
   * attrGroupA5 holds the same values plus 0x7f03012b and 0x7f03012e, so their positions drift
   * apart from the third shared value on.
   */
  public static final int[] attrGroups0 = {
    0x101013f, 0x1010140, 0x7f030099, 0x7f03009a,
    0x7f03009b, 0x7f03009d, 0x7f03009e, 0x7f03009f,
    0x7f030129, 0x7f03012a, 0x7f03012c, 0x7f03012d,
    0x7f03012f
  };

  /**
   * 42 entries, valid positions 0 to 41. It shares 0x1010034 at slot 0 with attrGroupA, but its
   * later entries follow their own order.
   */
  public static final int[] attrGroupt0 = {
    0x1010034, 0x1010095, 0x1010098, 0x10100ab,
    0x101011f, 0x101014f, 0x10101e5, 0x7f0300b3,
    0x7f0300b4, 0x7f0300b8, 0x7f0300b9, 0x7f0300bb,
    0x7f0300bc, 0x7f0300bd, 0x7f0300bf, 0x7f0300c0,
    0x7f0300c1, 0x7f0300c2, 0x7f0300c3, 0x7f0300c4,
    0x7f0300c5, 0x7f0300ca, 0x7f0300cb, 0x7f0300cc,
    0x7f0300ce, 0x7f0300dd, 0x7f0300de, 0x7f0300df,
    0x7f0300e0, 0x7f0300e1, 0x7f0300e2, 0x7f0300e3,
    0x7f0301b5, 0x7f03021b, 0x7f030228, 0x7f03022c,
    0x7f0303a4, 0x7f0303be, 0x7f0303c1, 0x7f0303c8,
    0x7f030458, 0x7f030467
  };

  /**
   * Seven entries. 0x7f0303b9 is slot 4 here and slot 1 in attrGroupw3. 0x7f0303d1 is slot 6 here
   * and slot 2 there.
   */
  public static final int[] attrGroupj1 = {
    0x7f0300b2, 0x7f0300c6, 0x7f0300c7, 0x7f0300c8,
    0x7f0303b9, 0x7f0303d0, 0x7f0303d1
  };

  public static final int[] attrGroupr1 = {
    0x7f03023e, 0x7f030240, 0x7f030241
  };

  public static final int[] attrGroups1 = {
    0x7f0300d9, 0x7f0300dc
  };

  public static final int[] attrGroupv1 = {
    0x7f0300da, 0x7f030304, 0x7f0303bc
  };

  /**
   * 23 entries, valid positions 0 to 22.
   */
  public static final int[] attrGroupz1 = {
    0x7f0300e8, 0x7f0300e9, 0x7f0300ea, 0x7f030130,
    0x7f0301c3, 0x7f0301c4, 0x7f0301c5, 0x7f0301c6,
    0x7f0301c7, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca,
    0x7f0301d1, 0x7f03020a, 0x7f030313, 0x7f0303b0,
    0x7f0303b2, 0x7f0303f2, 0x7f030480, 0x7f030482,
    0x7f030483, 0x7f03048a, 0x7f03048e
  };

  public static final int[] attrGroupX1 = {
    0x7f030281, 0x7f030282
  };

  public static final int[] attrGroupa2 = {
    0x10101a5, 0x101031f, 0x1010647, 0x7f030034,
    0x7f03026f
  };

  public static final int[] attrGroupb2 = {
    0x1010107, 0x7f030089, 0x7f030090, 0x7f030091
  };

  /**
   * 136 entries. attrGroupf2 matches this array through slot 12, then inserts two values. From
   * there its entries sit two slots later: 0x101031f is slot 13 here but slot 15 there.
   */
  public static final int[] attrGroupc2 = {
    0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4,
    0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
    0x10100fa, 0x101011f, 0x1010120, 0x101013f,
    0x1010140, 0x101031f, 0x1010320, 0x1010321,
    0x1010322, 0x1010323, 0x1010324, 0x1010325,
    0x1010326, 0x1010327, 0x1010328, 0x10103b5,
    0x10103b6, 0x10103fa, 0x1010440, 0x7f030038,
    0x7f030039, 0x7f030060, 0x7f030061, 0x7f030062,
    0x7f0300ac, 0x7f03011e, 0x7f03011f, 0x7f030193,
    0x7f0301eb, 0x7f0301ec, 0x7f0301ed, 0x7f0301ee,
    0x7f0301ef, 0x7f0301f0, 0x7f0301f1, 0x7f0301f2,
    0x7f0301f3, 0x7f0301f4, 0x7f0301f5, 0x7f0301f6,
    0x7f0301f7, 0x7f0301f9, 0x7f0301fa, 0x7f0301fb,
    0x7f0301fc, 0x7f0301fd, 0x7f030211, 0x7f030283,
    0x7f030284, 0x7f030285, 0x7f030286, 0x7f030287,
    0x7f030288, 0x7f030289, 0x7f03028a, 0x7f03028b,
    0x7f03028c, 0x7f03028d, 0x7f03028e, 0x7f03028f,
    0x7f030290, 0x7f030291, 0x7f030292, 0x7f030293,
    0x7f030294, 0x7f030295, 0x7f030296, 0x7f030297,
    0x7f030298, 0x7f030299, 0x7f03029a, 0x7f03029b,
    0x7f03029c, 0x7f03029d, 0x7f03029e, 0x7f03029f,
    0x7f0302a0, 0x7f0302a1, 0x7f0302a2, 0x7f0302a3,
    0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f0302a7,
    0x7f0302a8, 0x7f0302a9, 0x7f0302aa, 0x7f0302ab,
    0x7f0302ac, 0x7f0302ad, 0x7f0302ae, 0x7f0302af,
    0x7f0302b0, 0x7f0302b2, 0x7f0302b3, 0x7f0302b4,
    0x7f0302b5, 0x7f0302b6, 0x7f0302b7, 0x7f0302b8,
    0x7f0302b9, 0x7f0302ba, 0x7f0302bd, 0x7f0302c2,
    0x7f03033f, 0x7f030340, 0x7f03036e, 0x7f030375,
    0x7f03037a, 0x7f03038a, 0x7f03038b, 0x7f03038c,
    0x7f0304a3, 0x7f0304a5, 0x7f0304a7, 0x7f0304c2
  };

  /**
   * Compared with attrGroupc2, this array has different values at its early slots, so even small
   * positions read different entries in the two arrays.
   */
  public static final int[] attrGroupd2 = {
    0x10100c4, 0x10100d5, 0x10100d6, 0x10100d7,
    0x10100d8, 0x10100d9, 0x10100dc, 0x10100f4,
    0x10100f5, 0x10100f6, 0x10100f7, 0x10100f8,
    0x10100f9, 0x10100fa, 0x101011f, 0x1010120,
    0x101013f, 0x1010140, 0x10103b3, 0x10103b4,
    0x10103b5, 0x10103b6, 0x1010440, 0x101053b,
    0x101053c, 0x7f030060, 0x7f030061, 0x7f030062,
    0x7f0300ac, 0x7f0300d2, 0x7f0300d3, 0x7f0300d4,
    0x7f0300d5, 0x7f0300d6, 0x7f03011b, 0x7f03011e,
    0x7f03011f, 0x7f0301eb, 0x7f0301ec, 0x7f0301ed,
    0x7f0301ee, 0x7f0301ef, 0x7f0301f0, 0x7f0301f1,
    0x7f0301f2, 0x7f0301f3, 0x7f0301f4, 0x7f0301f5,
    0x7f0301f6, 0x7f0301f7, 0x7f0301f9, 0x7f0301fa,
    0x7f0301fb, 0x7f0301fc, 0x7f0301fd, 0x7f030211,
    0x7f03027b, 0x7f030283, 0x7f030284, 0x7f030285,
    0x7f030286, 0x7f030287, 0x7f030288, 0x7f030289,
    0x7f03028a, 0x7f03028b, 0x7f03028c, 0x7f03028d,
    0x7f03028e, 0x7f03028f, 0x7f030290, 0x7f030291,
    0x7f030292, 0x7f030293, 0x7f030294, 0x7f030295,
    0x7f030296, 0x7f030297, 0x7f030298, 0x7f030299,
    0x7f03029a, 0x7f03029b, 0x7f03029c, 0x7f03029d,
    0x7f03029e, 0x7f03029f, 0x7f0302a0, 0x7f0302a1,
    0x7f0302a2, 0x7f0302a3, 0x7f0302a4, 0x7f0302a5,
    0x7f0302a6, 0x7f0302a7, 0x7f0302a8, 0x7f0302a9,
    0x7f0302aa, 0x7f0302ab, 0x7f0302ac, 0x7f0302ad,
    0x7f0302ae, 0x7f0302af, 0x7f0302b0, 0x7f0302b2,
    0x7f0302b3, 0x7f0302b4, 0x7f0302b5, 0x7f0302b6,
    0x7f0302b7, 0x7f0302b8, 0x7f0302b9, 0x7f0302ba,
    0x7f0302bd, 0x7f0302be, 0x7f0302c2
  };

  public static final int[] attrGroupe2 = {
    0x7f030121, 0x7f030379
  };

  /**
   * Its entries after slot 12 are shifted two places against attrGroupc2, as traced there. A
   * position constant written for one of these arrays only fits the other up to slot 12.
   */
  public static final int[] attrGroupf2 = {
    0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4,
    0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
    0x10100fa, 0x101011f, 0x1010120, 0x101013f,
    0x1010140, 0x10101b5, 0x10101b6, 0x101031f,
    0x1010320, 0x1010321, 0x1010322, 0x1010323,
    0x1010324, 0x1010325, 0x1010326, 0x1010327,
    0x1010328, 0x10103b5, 0x10103b6, 0x10103fa,
    0x1010440, 0x7f030038, 0x7f030039, 0x7f030060,
    0x7f030061, 0x7f030062, 0x7f0300ac, 0x7f03011a,
    0x7f03011e, 0x7f03011f, 0x7f030181, 0x7f030193,
    0x7f0301eb, 0x7f0301ec, 0x7f0301ed, 0x7f0301ee,
    0x7f0301ef, 0x7f0301f0, 0x7f0301f1, 0x7f0301f2,
    0x7f0301f3, 0x7f0301f4, 0x7f0301f5, 0x7f0301f6,
    0x7f0301f7, 0x7f0301f9, 0x7f0301fa, 0x7f0301fb,
    0x7f0301fc, 0x7f0301fd, 0x7f030211, 0x7f030283,
    0x7f030284, 0x7f030285, 0x7f030286, 0x7f030287,
    0x7f030288, 0x7f030289, 0x7f03028a, 0x7f03028b,
    0x7f03028c, 0x7f03028d, 0x7f03028e, 0x7f03028f,
    0x7f030290, 0x7f030291, 0x7f030292, 0x7f030293,
    0x7f030294, 0x7f030296, 0x7f030297, 0x7f030298,
    0x7f030299, 0x7f03029a, 0x7f03029b, 0x7f03029c,
    0x7f03029d, 0x7f03029e, 0x7f03029f, 0x7f0302a0,
    0x7f0302a1, 0x7f0302a2, 0x7f0302a3, 0x7f0302a4,
    0x7f0302a5, 0x7f0302a6, 0x7f0302a7, 0x7f0302a8,
    0x7f0302a9, 0x7f0302aa, 0x7f0302ab, 0x7f0302ad,
    0x7f0302ae, 0x7f0302af, 0x7f0302b0, 0x7f0302b2,
    0x7f0302b3, 0x7f0302b4, 0x7f0302b5, 0x7f0302b6,
    0x7f0302b7, 0x7f0302b8, 0x7f0302b9, 0x7f0302ba,
    0x7f0302bd, 0x7f0302c2, 0x7f03033f, 0x7f030340,
    0x7f03036e, 0x7f030375, 0x7f03037a, 0x7f03038c,
    0x7f0304a5, 0x7f0304a7
  };

  public static final int[] attrGroupg2 = {
    0x7f03026e, 0x7f0303f0
  };

  /**
   * Seven entries. Slot 0 holds the same single value as attrGroupBackground.
   */
  public static final int[] attrGrouph2 = {
    0x10100b3, 0x7f03027e, 0x7f03027f, 0x7f030280,
    0x7f0302b1, 0x7f0302bb, 0x7f0302bc
  };

  public static final int[] attrGroupi2 = {
    0x7f030043, 0x7f030169, 0x7f03016a, 0x7f03016b,
    0x7f03016c, 0x7f03016d, 0x7f03016f, 0x7f030171,
    0x7f030172, 0x7f030173, 0x7f03031b
  };

  public static final int[] attrGroupj2 = {
    0x7f03003f, 0x7f030040, 0x7f03005f, 0x7f0300f0,
    0x7f030198, 0x7f03020d, 0x7f0303d8, 0x7f03046e
  };

  /**
   * A single entry, 0x7f0301a7. Only position 0 is valid, while the same value sits deeper in
   * larger arrays such as attrGroupLayout at slot 12.
   */
  public static final int[] attrGroupk2 = {
    0x7f0301a7
  };

  public static final int[] attrGroupl2 = {
    0x7f0300e7, 0x7f0301a7, 0x7f0301cb, 0x7f03021b,
    0x7f0303c8, 0x7f0303cc
  };

  /**
   * Two entries. Its slot 0 equals the only entry of attrGroupv2, so position 0 reads the same
   * value in both, while position 1 exists only here.
   */
  public static final int[] attrGroupr2 = {
    0x7f030063, 0x7f030064
  };

  public static final int[] attrGroupu2 = {
    0x101000e, 0x7f030057, 0x7f030058, 0x7f030071,
    0x7f0301a7, 0x7f0301b5, 0x7f0301d7, 0x7f0301d8,
    0x7f03021b, 0x7f030226, 0x7f030312, 0x7f030387,
    0x7f0303a4, 0x7f0303be, 0x7f0303c1, 0x7f0303c8,
    0x7f0304b7
  };

  public static final int[] attrGroupv2 = {
    0x7f030063
  };

  public static final int[] attrGroupx2 = {
    0x7f030264, 0x7f0302cc
  };

  /**
   * Seven entries whose values rise by one each: 0x7f030200 at slot 0 up to 0x7f030206 at slot 6.
   * Here slot n holds 0x7f030200 plus n, a pattern most other arrays do not follow.
   */
  public static final int[] attrGroupA2 = {
    0x7f030200, 0x7f030201, 0x7f030202, 0x7f030203,
    0x7f030204, 0x7f030205, 0x7f030206
  };

  /**
   * Ten entries. 0x7f030208 is slot 7 here, slot 17 in attrGroupB and slot 13 in attrGroupv6.
   */
  public static final int[] attrGroupB2 = {
    0x1010532, 0x1010533, 0x101053f, 0x101056f,
    0x1010570, 0x7f0301fe, 0x7f030207, 0x7f030208,
    0x7f030209, 0x7f0304ac
  };

  public static final int[] attrGroupC2 = {
    0x1010109, 0x1010200, 0x7f03020b
  };

  /**
   * 0x10100d1 is slot 2 here but slot 1 in attrGroupH2, which lacks 0x10100d0. Slot 0 matches in
   * both arrays.
   */
  public static final int[] attrGroupG2 = {
    0x1010003, 0x10100d0, 0x10100d1
  };

  public static final int[] attrGroupH2 = {
    0x1010003, 0x10100d1
  };

  public static final int[] attrGroupI2 = {
    0x101019d, 0x101019e, 0x10101a1, 0x10101a2,
    0x10101a3, 0x10101a4, 0x1010201, 0x101020b,
    0x1010510, 0x1010511, 0x1010512, 0x1010513
  };

  public static final int[] attrGroupJ2 = {
    0x10101a5, 0x1010514
  };

  public static final int[] attrGroupK2 = {
    0x7f030036, 0x7f03006e, 0x7f030083, 0x7f030131,
    0x7f030165, 0x7f030235, 0x7f030236, 0x7f030237,
    0x7f030238, 0x7f03035b, 0x7f0303a6, 0x7f0303a7,
    0x7f0303a8, 0x7f0304c4
  };

  public static final int[] attrGroupL2 = {
    0x7f0302e5, 0x7f0302e6, 0x7f0302e7, 0x7f03035d,
    0x7f03035f, 0x7f030360, 0x7f030363
  };

  /**
   * 19 entries. Slots 1 to 11 equal attrGroupF8 at slots 0 to 10, an offset of one: attrGroupF8[0]
   * equals attrGroupM2[1]. The value 0x7f0304a3 is slot 16 here but slot 11 there.
   */
  public static final int[] attrGroupM2 = {
    0x101031f, 0x1010320, 0x1010321, 0x1010322,
    0x1010323, 0x1010324, 0x1010325, 0x1010326,
    0x1010327, 0x1010328, 0x10103fa, 0x1010440,
    0x7f030168, 0x7f03020c, 0x7f03033f, 0x7f030341,
    0x7f0304a3, 0x7f0304a5, 0x7f0304a7
  };

  /**
   * 21 entries. It matches attrGroupP2 through slot 15. At slot 16 this array holds 0x7f0304c6
   * where attrGroupP2 holds 0x7f0304c5, so positions 16 to 20 read different values in the two.
   */
  public static final int[] attrGroupN2 = {
    0x101031f, 0x1010322, 0x1010323, 0x1010324,
    0x1010325, 0x1010326, 0x1010327, 0x1010328,
    0x10103fa, 0x1010440, 0x7f030168, 0x7f03020c,
    0x7f03033f, 0x7f030341, 0x7f0304a5, 0x7f0304a7,
    0x7f0304c6, 0x7f0304c7, 0x7f0304c8, 0x7f0304c9,
    0x7f0304ca
  };

  public static final int[] attrGroupO2 = {
    0x7f030168, 0x7f030193, 0x7f03020c, 0x7f03026c,
    0x7f030341, 0x7f03036e, 0x7f030370, 0x7f030371,
    0x7f030372, 0x7f030373, 0x7f0303d2, 0x7f0304a5
  };

  /**
   * Same length, 21, as attrGroupN2, and equal at slots 0 to 15. Its tail starts one value lower,
   * so 0x7f0304c9 is slot 20 here and slot 19 there.
   */
  public static final int[] attrGroupP2 = {
    0x101031f, 0x1010322, 0x1010323, 0x1010324,
    0x1010325, 0x1010326, 0x1010327, 0x1010328,
    0x10103fa, 0x1010440, 0x7f030168, 0x7f03020c,
    0x7f03033f, 0x7f030341, 0x7f0304a5, 0x7f0304a7,
    0x7f0304c5, 0x7f0304c6, 0x7f0304c7, 0x7f0304c8,
    0x7f0304c9
  };

  public static final int[] attrGroupQ2 = {
    0x7f03020c, 0x7f030341, 0x7f030342, 0x7f030343,
    0x7f030353, 0x7f030355, 0x7f030356, 0x7f0304a9,
    0x7f0304aa, 0x7f0304ab, 0x7f0304bf, 0x7f0304c0,
    0x7f0304c1
  };

  /**
   * 76 entries, valid positions 0 to 75.
   */
  public static final int[] attrGroupR2 = {
    0x10100c4, 0x10100f4, 0x10100f5, 0x10100f7,
    0x10100f8, 0x10100f9, 0x10100fa, 0x10103b5,
    0x10103b6, 0x7f030060, 0x7f030061, 0x7f030062,
    0x7f0300ac, 0x7f03011e, 0x7f03011f, 0x7f030211,
    0x7f030283, 0x7f030284, 0x7f030285, 0x7f030286,
    0x7f030287, 0x7f030288, 0x7f030289, 0x7f03028a,
    0x7f03028b, 0x7f03028c, 0x7f03028d, 0x7f03028e,
    0x7f03028f, 0x7f030290, 0x7f030291, 0x7f030292,
    0x7f030293, 0x7f030294, 0x7f030295, 0x7f030296,
    0x7f030297, 0x7f030298, 0x7f030299, 0x7f03029a,
    0x7f03029b, 0x7f03029c, 0x7f03029d, 0x7f03029e,
    0x7f03029f, 0x7f0302a0, 0x7f0302a1, 0x7f0302a2,
    0x7f0302a3, 0x7f0302a4, 0x7f0302a6, 0x7f0302a7,
    0x7f0302a8, 0x7f0302a9, 0x7f0302aa, 0x7f0302ab,
    0x7f0302ac, 0x7f0302ad, 0x7f0302ae, 0x7f0302af,
    0x7f0302b0, 0x7f0302b2, 0x7f0302b3, 0x7f0302b4,
    0x7f0302b5, 0x7f0302b6, 0x7f0302b7, 0x7f0302b8,
    0x7f0302b9, 0x7f0302ba, 0x7f0302bd, 0x7f0302c2,
    0x7f030311, 0x7f030316, 0x7f03031d, 0x7f030321
  };

  public static final int[] attrGroupS2 = {
    0x10100af, 0x10100c4, 0x1010126, 0x1010127,
    0x1010128, 0x7f030187, 0x7f03018c, 0x7f030317,
    0x7f0303c7
  };

  public static final int[] attrGroupT2 = {
    0x10100b3, 0x10100f4, 0x10100f5, 0x1010181
  };

  public static final int[] attrGroupU2 = {
    0x7f03023b, 0x7f03023f
  };

  public static final int[] attrGroupV2 = {
    0x10102ac, 0x10102ad
  };

  public static final int[] attrGroupW2 = {
    0x7f030050, 0x7f030051, 0x7f030052, 0x7f030053
  };

  public static final int[] attrGroupX2 = {
    0x7f0302e8, 0x7f0302e9, 0x7f0302ea, 0x7f0302eb,
    0x7f0302ec, 0x7f0302ed
  };

  public static final int[] attrGroupY2 = {
    0x1010220, 0x7f0303cd, 0x7f0303ce
  };

  /**
   * 21 entries, valid positions 0 to 20.
   */
  public static final int[] attrGroupc3 = {
    0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9,
    0x10101ba, 0x10101e5, 0x7f030057, 0x7f030058,
    0x7f030139, 0x7f0301a7, 0x7f030227, 0x7f030229,
    0x7f03022a, 0x7f03022b, 0x7f03022d, 0x7f03022e,
    0x7f0303a4, 0x7f0303be, 0x7f0303c1, 0x7f0303f3,
    0x7f0303f4
  };

  public static final int[] attrGroupw3 = {
    0x7f0300b1, 0x7f0303b9, 0x7f0303d1
  };

  public static final int[] attrGroupA3 = {
    0x101020d, 0x7f030177, 0x7f030178, 0x7f030179,
    0x7f03017a, 0x7f03034f, 0x7f030391, 0x7f0304d5,
    0x7f0304d6, 0x7f0304d7
  };

  public static final int[] attrGroupJ3 = {
    0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba,
    0x7f030251, 0x7f03025d, 0x7f03025e, 0x7f030265,
    0x7f030266, 0x7f03026a
  };

  public static final int[] attrGroupU3 = {
    0x10101e5, 0x7f03009c, 0x7f0300b3, 0x7f0300b5,
    0x7f0300b6, 0x7f0300b7, 0x7f0300b8, 0x7f0303a4,
    0x7f0303be, 0x7f0303c1, 0x7f0303ed, 0x7f0303f3,
    0x7f0303f4
  };

  /**
   * Three entries. 0x7f0304b8 is slot 2 here, slot 1 in attrGroupa4 and slot 0 in attrGroupS5,
   * three different positions for one value.
   */
  public static final int[] attrGroupV3 = {
    0x7f030090, 0x7f0300ab, 0x7f0304b8
  };

  public static final int[] attrGroupZ3 = {
    0x7f030188, 0x7f03018a, 0x7f03018b, 0x7f03018d,
    0x7f030274
  };

  public static final int[] attrGroupa4 = {
    0x7f030090, 0x7f0304b8
  };

  /**
   * Two entries. These two values appear side by side in several larger arrays, for example at
   * slots 57 and 58 of attrGroupL6 and at slots 8 and 9 of attrGroupU3.
   */
  public static final int[] attrGroupd4 = {
    0x7f0303be, 0x7f0303c1
  };

  public static final int[] attrGroupg4 = {
    0x10104b6, 0x101057f, 0x7f0302cb
  };

  /**
   * This array and attrGroupg4 differ only at slot 0. Positions 1 and 2 read the same values from
   * both.
   */
  public static final int[] attrGroupk4 = {
    0x1010034, 0x101057f, 0x7f0302cb
  };

  public static final int[] attrGroupo4 = {
    0x7f0300db, 0x7f03026d
  };

  public static final int[] attrGroupp4 = {
    0x7f0302df, 0x7f0302e1, 0x7f030349, 0x7f0303fc,
    0x7f030481
  };

  public static final int[] attrGroupv4 = {
    0x101000e, 0x10100d0, 0x1010194, 0x10101de,
    0x10101df, 0x10101e0
  };

  /**
   * 23 entries. It holds many values of attrGroupv4 but not 0x10101e0, and extra entries push
   * shared values later: 0x101000e is slot 0 in attrGroupv4 and slot 1 here.
   */
  public static final int[] attrGroupw4 = {
    0x1010002, 0x101000e, 0x10100d0, 0x1010106,
    0x1010194, 0x10101de, 0x10101df, 0x10101e1,
    0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5,
    0x101026f, 0x7f030017, 0x7f03002b, 0x7f03002d,
    0x7f030035, 0x7f030122, 0x7f03022d, 0x7f03022e,
    0x7f030352, 0x7f0303c5, 0x7f030495
  };

  public static final int[] attrGroupx4 = {
    0x10100ae, 0x101012c, 0x101012d, 0x101012e,
    0x101012f, 0x1010130, 0x1010131, 0x7f030386,
    0x7f0303f5
  };

  public static final int[] attrGroupy4 = {
    0x7f030322, 0x7f030323, 0x7f030324, 0x7f030325,
    0x7f030326, 0x7f030327
  };

  public static final int[] attrGroupz4 = {
    0x7f030038, 0x7f030039, 0x7f030193, 0x7f03033e,
    0x7f030340, 0x7f03036e, 0x7f03038a, 0x7f03038b,
    0x7f03038c, 0x7f0304a5
  };

  public static final int[] attrGroupA4 = {
    0x7f030354, 0x7f030357
  };

  public static final int[] attrGroupB4 = {
    0x7f03003c, 0x7f030167, 0x7f03027b, 0x7f030328,
    0x7f03033f, 0x7f0303c9
  };

  public static final int[] attrGroupC4 = {
    0x7f03017b, 0x7f03027c
  };

  public static final int[] attrGroupD4 = {
    0x7f030428, 0x7f030429, 0x7f03042a
  };

  public static final int[] attrGroupE4 = {
    0x1010155, 0x1010159, 0x10101a5, 0x7f0302e4,
    0x7f0303be
  };

  public static final int[] attrGroupK4 = {
    0x7f030057, 0x7f0301a7, 0x7f03024f, 0x7f030250,
    0x7f030255, 0x7f030256, 0x7f03025a, 0x7f03025b,
    0x7f03025c, 0x7f030268, 0x7f030269, 0x7f03026a,
    0x7f030272, 0x7f030319
  };

  public static final int[] attrGroupZ4 = {
    0x7f030214, 0x7f030258, 0x7f03031a, 0x7f03035d,
    0x7f030363
  };

  /**
   * 35 entries, valid positions 0 to 34. Slot 0 holds the same value as attrGroupBackground.
   */
  public static final int[] attrGroupa5 = {
    0x10100b3, 0x10100d4, 0x10100dd, 0x101011f,
    0x7f030074, 0x7f03018a, 0x7f03018b, 0x7f03019e,
    0x7f0301a7, 0x7f030214, 0x7f030250, 0x7f030252,
    0x7f030254, 0x7f030255, 0x7f030256, 0x7f030257,
    0x7f03025c, 0x7f03025d, 0x7f03025e, 0x7f03025f,
    0x7f030260, 0x7f030261, 0x7f030262, 0x7f030263,
    0x7f030267, 0x7f03026a, 0x7f03026b, 0x7f030319,
    0x7f0303be, 0x7f0303c1, 0x7f0303f6, 0x7f0303f7,
    0x7f0303f8, 0x7f0303f9, 0x7f030496
  };

  public static final int[] attrGroupb5 = {
    0x7f0300d8, 0x7f030426
  };

  public static final int[] attrGroupc5 = {
    0x7f030044, 0x7f03018f, 0x7f030190, 0x7f030191,
    0x7f0302ca, 0x7f03030d, 0x7f030315, 0x7f030344,
    0x7f03034d, 0x7f030359, 0x7f0303a5, 0x7f0303dc,
    0x7f0303dd, 0x7f0303de, 0x7f0303df, 0x7f0303e0,
    0x7f030497, 0x7f030498, 0x7f030499
  };

  public static final int[] attrGroupd5 = {
    0x1010176, 0x10102c9, 0x7f03035a
  };

  public static final int[] attrGroupe5 = {
    0x7f0303ea
  };

  public static final int[] attrGroupf5 = {
    0x10100dc, 0x101031f, 0x7f0302a5, 0x7f03033f,
    0x7f0304c2
  };

  public static final int[] attrGroupg5 = {
    0x7f030304
  };

  public static final int[] attrGroupi5 = {
    0x7f03031f, 0x7f0304ba
  };

  public static final int[] attrGroupj5 = {
    0x7f03035c, 0x7f030362
  };

  public static final int[] attrGroupk5 = {
    0x10100c4, 0x10100eb, 0x10100f1, 0x7f0301da,
    0x7f0301db, 0x7f0301dc, 0x7f0301dd, 0x7f0301de,
    0x7f03027d, 0x7f03039e, 0x7f0303d7, 0x7f0303e2
  };

  public static final int[] attrGroupl5 = {
    0x7f030247
  };

  public static final int[] attrGroupm5 = {
    0x7f03006a
  };

  public static final int[] attrGroupo5 = {
    0x10100da, 0x101011f, 0x1010220, 0x1010264,
    0x7f0300dd, 0x7f030119, 0x7f03017d, 0x7f03020f,
    0x7f03022f, 0x7f03027a, 0x7f03038d, 0x7f03038e,
    0x7f0303b3, 0x7f0303b4, 0x7f0303fa, 0x7f030403,
    0x7f0304c3
  };

  public static final int[] attrGroupp5 = {
    0x7f030134, 0x7f030135, 0x7f030136, 0x7f030137,
    0x7f030138, 0x7f03013a, 0x7f03013b, 0x7f03013c,
    0x7f03013d, 0x7f03013e
  };

  /**
   * Eleven entries. Slots 0 to 6 run from 0x7f030129 to 0x7f03012f without gaps, which attrGroups0
   * does not.
   */
  public static final int[] attrGroupA5 = {
    0x7f030129, 0x7f03012a, 0x7f03012b, 0x7f03012c,
    0x7f03012d, 0x7f03012e, 0x7f03012f, 0x7f0303be,
    0x7f0303c1, 0x7f0303f3, 0x7f0303f4
  };

  public static final int[] attrGroupB5 = {
    0x101000e, 0x1010024, 0x1010146, 0x10102de,
    0x10102df, 0x7f030212, 0x7f030213, 0x7f030270,
    0x7f030271, 0x7f03046f, 0x7f030470, 0x7f030471,
    0x7f030472, 0x7f030473, 0x7f030477, 0x7f030478,
    0x7f030479, 0x7f03047d, 0x7f03049b, 0x7f03049c,
    0x7f03049d, 0x7f03049f
  };

  public static final int[] attrGroupC5 = {
    0x7f0303d4, 0x7f0303d5, 0x7f0303d6
  };

  public static final int[] attrGroupD5 = {
    0x101011f, 0x7f03002c, 0x7f03003a, 0x7f030054,
    0x7f030057, 0x7f030058, 0x7f0301a7, 0x7f03030e
  };

  public static final int[] attrGroupM5 = {
    0x10100b2, 0x1010176, 0x101017b, 0x1010262,
    0x7f030381
  };

  /**
   * Two entries. 0x7f030120 is slot 1 here but slot 0 in attrGroupH8.
   */
  public static final int[] attrGroupN5 = {
    0x10100d0, 0x7f030120
  };

  /**
   * Same six entries, in the same order, as attrGroupH.
   */
  public static final int[] attrGroupO5 = {
    0x101011c, 0x1010194, 0x1010195, 0x1010196,
    0x101030c, 0x101030d
  };

  public static final int[] attrGroupP5 = {
    0x1010199
  };

  public static final int[] attrGroupQ5 = {
    0x7f03017e
  };

  public static final int[] attrGroupR5 = {
    0x1010124, 0x1010125, 0x1010142, 0x7f0303ca,
    0x7f0303db, 0x7f030406, 0x7f030407, 0x7f030409,
    0x7f030474, 0x7f030475, 0x7f030476, 0x7f03049a,
    0x7f0304a1, 0x7f0304a2
  };

  public static final int[] attrGroupS5 = {
    0x7f0304b8
  };

  public static final int[] attrGroupT5 = {
    0x1010002, 0x10100f2, 0x101014f
  };

  /**
   * 26 entries. Values run from 0x7f03040a to 0x7f03041f without gaps, filling slots 0 to 21. Then
   * 0x7f030420 and 0x7f030422 are skipped, so slots 22 to 25 hold 0x7f030421, 0x7f030423,
   * 0x7f030424 and 0x7f030425.
   */
  public static final int[] attrGroupU5 = {
    0x7f03040a, 0x7f03040b, 0x7f03040c, 0x7f03040d,
    0x7f03040e, 0x7f03040f, 0x7f030410, 0x7f030411,
    0x7f030412, 0x7f030413, 0x7f030414, 0x7f030415,
    0x7f030416, 0x7f030417, 0x7f030418, 0x7f030419,
    0x7f03041a, 0x7f03041b, 0x7f03041c, 0x7f03041d,
    0x7f03041e, 0x7f03041f, 0x7f030421, 0x7f030423,
    0x7f030424, 0x7f030425
  };

  /**
   * 16 entries. Its last four match the four values traced under attrGroupB.
   */
  public static final int[] attrGroupv6 = {
    0x1010095, 0x1010096, 0x1010097, 0x1010098,
    0x101009a, 0x101009b, 0x1010161, 0x1010162,
    0x1010163, 0x1010164, 0x10103ac, 0x1010585,
    0x7f0301ff, 0x7f030208, 0x7f03042b, 0x7f030462
  };

  public static final int[] attrGroupJ6 = {
    0x7f03045d
  };

  /**
   * 67 entries, valid positions 0 to 66. attrIndexY7, at 66, reads its last slot. An array one
   * entry shorter would make that constant throw.
   */
  public static final int[] attrGroupL6 = {
    0x101000e, 0x101009a, 0x101011f, 0x101013f,
    0x1010150, 0x1010157, 0x101015a, 0x7f030078,
    0x7f030079, 0x7f03007a, 0x7f03007b, 0x7f03007c,
    0x7f03007d, 0x7f03007e, 0x7f03007f, 0x7f030080,
    0x7f030081, 0x7f030082, 0x7f03013f, 0x7f030140,
    0x7f030141, 0x7f030142, 0x7f030143, 0x7f030144,
    0x7f0301ad, 0x7f0301ae, 0x7f0301af, 0x7f0301b0,
    0x7f0301b1, 0x7f0301b2, 0x7f0301b8, 0x7f0301b9,
    0x7f0301ba, 0x7f0301bb, 0x7f0301bc, 0x7f0301bd,
    0x7f0301be, 0x7f0301c2, 0x7f030216, 0x7f030217,
    0x7f030218, 0x7f030219, 0x7f03021e, 0x7f03021f,
    0x7f030220, 0x7f030221, 0x7f030369, 0x7f03036a,
    0x7f03036b, 0x7f03036c, 0x7f03036d, 0x7f030376,
    0x7f030377, 0x7f030378, 0x7f030383, 0x7f030384,
    0x7f030385, 0x7f0303be, 0x7f0303c1, 0x7f0303e5,
    0x7f0303e6, 0x7f0303e7, 0x7f0303e8, 0x7f0303e9,
    0x7f030400, 0x7f030401, 0x7f030402
  };

  public static final int[] attrGroupZ7 = {
    0x1010034, 0x7f0301b3, 0x7f0301b4
  };

  /**
   * 30 entries. Slots 5 to 10 hold 0x7f030123 to 0x7f030128, the same run that attrGroupLayout
   * holds at slots 3 to 8, an offset of two.
   */
  public static final int[] attrGroupD8 = {
    0x10100af, 0x1010140, 0x7f03008a, 0x7f0300e5,
    0x7f0300e6, 0x7f030123, 0x7f030124, 0x7f030125,
    0x7f030126, 0x7f030127, 0x7f030128, 0x7f0302de,
    0x7f0302e0, 0x7f03030f, 0x7f030319, 0x7f030347,
    0x7f030348, 0x7f030381, 0x7f0303fb, 0x7f0303fd,
    0x7f0303fe, 0x7f030480, 0x7f030484, 0x7f030485,
    0x7f030486, 0x7f030487, 0x7f030488, 0x7f030489,
    0x7f03048b, 0x7f03048c
  };

  public static final int[] attrGroupE8 = {
    0x1010034, 0x1010098, 0x10100d5, 0x10100f6,
    0x101013f, 0x1010140, 0x101014f, 0x7f030057
  };

  /**
   * Twelve entries, equal to attrGroupM2 shifted by one slot, as traced there.
   */
  public static final int[] attrGroupF8 = {
    0x1010320, 0x1010321, 0x1010322, 0x1010323,
    0x1010324, 0x1010325, 0x1010326, 0x1010327,
    0x1010328, 0x10103fa, 0x1010440, 0x7f0304a3
  };

  public static final int[] attrGroupG8 = {
    0x10100d0, 0x7f03004d, 0x7f03011c, 0x7f03011d,
    0x7f0301a2, 0x7f03027c, 0x7f03033c, 0x7f03036e,
    0x7f0303e3, 0x7f0304a4, 0x7f0304a6
  };

  public static final int[] attrGroupH8 = {
    0x7f030120, 0x7f03039a, 0x7f03039b, 0x7f03039c,
    0x7f03039d
  };

  public static final int[] attrGroupI8 = {
    0x1010000, 0x10100da, 0x7f03035e, 0x7f030361,
    0x7f03046c
  };

  public static final int[] attrGroupJ8 = {
    0x10100d4, 0x7f030057, 0x7f030058
  };

  /**
   * One entry, so only position 0 works. The same value starts attrGroupc2, attrGroupd2,
   * attrGroupf2 and attrGroupR2, each also at slot 0.
   */
  public static final int[] attrGroupK8 = {
    0x10100c4
  };

  /**
   * Three entries. 0x10100f2 is slot 1 here and slot 0 in attrGroupG, so the same position
   * constant does not serve both arrays.
   */
  public static final int[] attrGroupL8 = {
    0x10100d0, 0x10100f2, 0x10100f3
  };

}
