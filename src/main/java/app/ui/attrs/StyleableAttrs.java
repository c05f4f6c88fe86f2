/*
 * Holds two kinds of public constants for looking up style attributes: int arrays of attribute
 * ids, and int positions that pick one entry out of such an array. A caller resolves one attribute
 * by pairing an array with a position, and the id it reads is array[position]. No constant records
 * which array a position belongs to, so that pairing rests on the names alone. Everything is
 * static and final, and there is no method and no instance state, so nothing here changes at run
 * time unless a caller writes into an array.
 */
package app.ui.attrs;

/**
 * Styleable attribute id arrays and the indexes of single attributes within them.
 */
public final class StyleableAttrs {

	/**
	 * Each styleIndex constant is a zero-based position and only has meaning next to the one array
	 * it was taken from. Many of them share a value, so a value alone never tells which array is
	 * meant: 0, for example, is held by A2, B1, E3, G, G1, I, J6, N2, O6, P4, S0, X3, Y1, Z2 and
	 * several Lower names. Reading array[i] needs 0 <= i < array.length; anything else throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int styleIndexA0 = 24;
	/**
	 * These are static final ints with constant initializers, so Java copies their values into any
	 * class that uses them when that class is compiled. After a value here changes, every class
	 * that reads it must be recompiled, or it keeps the old number.
	 */
	public static final int styleIndexA2 = 0;
	public static final int styleIndexA4 = 9;
	public static final int styleIndexA5 = 3;
	/**
	 * A6 through H6 run from 57 to 64, one step per letter. 64 is the largest position in the
	 * class, so whatever array it is paired with must hold at least 65 ids. attrIdsLowerW5 holds
	 * exactly 65 and attrIdsB holds 127, so the length check alone does not settle which array is
	 * meant.
	 */
	public static final int styleIndexA6 = 57;
	public static final int styleIndexB0 = 25;
	public static final int styleIndexB1 = 0;
	public static final int styleIndexB2 = 1;
	public static final int styleIndexB4 = 10;
	public static final int styleIndexB5 = 4;
	public static final int styleIndexB6 = 58;
	/**
	 * The digit-0 names climb by one per letter from A0 = 24 to N0 = 37, then O0 = 39, P0 = 40 and
	 * Q0 = 41. Together with LowerC0 = 0 through LowerZ0 = 23 they cover 0 to 37 and 39 to 41, so
	 * in this series the Lower names take the low positions and the capital names the high ones.
	 */
	public static final int styleIndexC0 = 26;
	public static final int styleIndexC1 = 1;
	public static final int styleIndexC2 = 2;
	public static final int styleIndexC4 = 11;
	public static final int styleIndexC5 = 5;
	public static final int styleIndexC6 = 59;
	public static final int styleIndexD0 = 27;
	public static final int styleIndexD4 = 12;
	public static final int styleIndexD5 = 6;
	public static final int styleIndexD6 = 60;
	public static final int styleIndexE0 = 28;
	public static final int styleIndexE2 = 1;
	public static final int styleIndexE3 = 0;
	public static final int styleIndexE4 = 13;
	public static final int styleIndexE5 = 7;
	public static final int styleIndexE6 = 61;
	public static final int styleIndexF0 = 29;
	public static final int styleIndexF2 = 2;
	public static final int styleIndexF3 = 1;
	public static final int styleIndexF4 = 14;
	public static final int styleIndexF5 = 8;
	public static final int styleIndexF6 = 62;
	public static final int styleIndexG = 0;
	public static final int styleIndexG0 = 30;
	public static final int styleIndexG1 = 0;
	public static final int styleIndexG2 = 3;
	public static final int styleIndexG3 = 2;
	public static final int styleIndexG4 = 15;
	public static final int styleIndexG5 = 9;
	public static final int styleIndexG6 = 63;
	public static final int styleIndexH0 = 31;
	public static final int styleIndexH1 = 1;
	public static final int styleIndexH2 = 4;
	public static final int styleIndexH3 = 3;
	public static final int styleIndexH4 = 16;
	public static final int styleIndexH5 = 10;
	public static final int styleIndexH6 = 64;
	public static final int styleIndexI = 0;
	public static final int styleIndexI0 = 32;
	public static final int styleIndexI1 = 2;
	public static final int styleIndexI2 = 6;
	public static final int styleIndexI3 = 4;
	public static final int styleIndexI4 = 17;
	public static final int styleIndexI5 = 11;
	/**
	 * J = 1 here and J6 = 0 a few lines below, so names that differ only in the trailing digit are
	 * not offsets into one common array. Each digit group has to be paired with its own array.
	 */
	public static final int styleIndexJ = 1;
	public static final int styleIndexJ0 = 33;
	public static final int styleIndexJ2 = 7;
	public static final int styleIndexJ3 = 5;
	public static final int styleIndexJ4 = 18;
	public static final int styleIndexJ5 = 12;
	/**
	 * J6, K6 and L6 restart at 0, 1 and 2, although A6 to H6 sit at 57 to 64. The digit-6 names
	 * therefore split into at least two groups whose positions point into arrays of very different
	 * lengths.
	 */
	public static final int styleIndexJ6 = 0;
	public static final int styleIndexK = 2;
	public static final int styleIndexK0 = 34;
	public static final int styleIndexK2 = 8;
	public static final int styleIndexK3 = 6;
	public static final int styleIndexK4 = 19;
	public static final int styleIndexK5 = 13;
	public static final int styleIndexK6 = 1;
	public static final int styleIndexL = 3;
	public static final int styleIndexL0 = 35;
	public static final int styleIndexL2 = 9;
	public static final int styleIndexL3 = 7;
	public static final int styleIndexL4 = 20;
	public static final int styleIndexL5 = 14;
	public static final int styleIndexL6 = 2;
	public static final int styleIndexM = 4;
	public static final int styleIndexM0 = 36;
	public static final int styleIndexM3 = 8;
	public static final int styleIndexM4 = 21;
	public static final int styleIndexM5 = 15;
	public static final int styleIndexN = 5;
	public static final int styleIndexN0 = 37;
	public static final int styleIndexN2 = 0;
	public static final int styleIndexN3 = 9;
	public static final int styleIndexN5 = 16;
	public static final int styleIndexO = 6;
	public static final int styleIndexO0 = 39;
	public static final int styleIndexO2 = 1;
	public static final int styleIndexO3 = 10;
	public static final int styleIndexO5 = 17;
	/**
	 * O6 to U6 run from 0 to 6, a third digit-6 run that again starts at zero.
	 */
	public static final int styleIndexO6 = 0;
	public static final int styleIndexP = 7;
	public static final int styleIndexP0 = 40;
	public static final int styleIndexP2 = 2;
	public static final int styleIndexP4 = 0;
	public static final int styleIndexP5 = 18;
	public static final int styleIndexP6 = 1;
	public static final int styleIndexQ = 8;
	public static final int styleIndexQ0 = 41;
	public static final int styleIndexQ2 = 3;
	public static final int styleIndexQ4 = 1;
	public static final int styleIndexQ5 = 19;
	public static final int styleIndexQ6 = 2;
	public static final int styleIndexR = 9;
	public static final int styleIndexR2 = 4;
	public static final int styleIndexR4 = 2;
	public static final int styleIndexR5 = 20;
	public static final int styleIndexR6 = 3;
	public static final int styleIndexS = 10;
	/**
	 * S0 to Y0 run from 0 to 6, apart from the A0 to Q0 run that starts at 24. As with the digit-6
	 * names, one digit suffix covers positions in more than one array.
	 */
	public static final int styleIndexS0 = 0;
	public static final int styleIndexS2 = 5;
	public static final int styleIndexS4 = 3;
	public static final int styleIndexS5 = 21;
	public static final int styleIndexS6 = 4;
	public static final int styleIndexT = 11;
	public static final int styleIndexT0 = 1;
	public static final int styleIndexT2 = 6;
	public static final int styleIndexT4 = 4;
	public static final int styleIndexT5 = 22;
	public static final int styleIndexT6 = 5;
	public static final int styleIndexU = 12;
	public static final int styleIndexU0 = 2;
	public static final int styleIndexU2 = 7;
	public static final int styleIndexU4 = 5;
	public static final int styleIndexU5 = 23;
	public static final int styleIndexU6 = 6;
	public static final int styleIndexV = 13;
	public static final int styleIndexV0 = 3;
	public static final int styleIndexV2 = 8;
	public static final int styleIndexV4 = 6;
	public static final int styleIndexV5 = 24;
	public static final int styleIndexW = 14;
	public static final int styleIndexW0 = 4;
	public static final int styleIndexW2 = 9;
	public static final int styleIndexW4 = 7;
	public static final int styleIndexW5 = 25;
	public static final int styleIndexX = 15;
	public static final int styleIndexX0 = 5;
	public static final int styleIndexX3 = 0;
	public static final int styleIndexX5 = 26;
	public static final int styleIndexY = 16;
	public static final int styleIndexY0 = 6;
	public static final int styleIndexY1 = 0;
	public static final int styleIndexY5 = 27;
	public static final int styleIndexZ1 = 1;
	public static final int styleIndexZ2 = 0;
	public static final int styleIndexZ5 = 28;
	public static final int styleIndexLowerA2 = 2;
	public static final int styleIndexLowerA3 = 1;
	/**
	 * LowerA6 through LowerZ6 climb by one per letter from 29 to 54, an unbroken run of 26
	 * positions. Together with A6 = 57 to H6 = 64 it needs an array of at least 65 entries.
	 */
	public static final int styleIndexLowerA6 = 29;
	public static final int styleIndexLowerB1 = 0;
	public static final int styleIndexLowerB2 = 3;
	public static final int styleIndexLowerB6 = 30;
	public static final int styleIndexLowerC0 = 0;
	public static final int styleIndexLowerC1 = 1;
	public static final int styleIndexLowerC3 = 0;
	public static final int styleIndexLowerC6 = 31;
	public static final int styleIndexLowerD0 = 1;
	public static final int styleIndexLowerD3 = 1;
	public static final int styleIndexLowerD4 = 0;
	public static final int styleIndexLowerD6 = 32;
	public static final int styleIndexLowerE0 = 2;
	public static final int styleIndexLowerE1 = 0;
	public static final int styleIndexLowerE2 = 0;
	public static final int styleIndexLowerE6 = 33;
	public static final int styleIndexLowerF0 = 3;
	public static final int styleIndexLowerF1 = 1;
	public static final int styleIndexLowerF3 = 0;
	public static final int styleIndexLowerF6 = 34;
	public static final int styleIndexLowerG0 = 4;
	public static final int styleIndexLowerG1 = 2;
	public static final int styleIndexLowerG2 = 0;
	public static final int styleIndexLowerG3 = 1;
	public static final int styleIndexLowerG4 = 0;
	public static final int styleIndexLowerG6 = 35;
	public static final int styleIndexLowerH0 = 5;
	public static final int styleIndexLowerH2 = 1;
	public static final int styleIndexLowerH4 = 1;
	public static final int styleIndexLowerH5 = 0;
	public static final int styleIndexLowerH6 = 36;
	public static final int styleIndexLowerI0 = 6;
	public static final int styleIndexLowerI2 = 2;
	public static final int styleIndexLowerI3 = 0;
	public static final int styleIndexLowerI4 = 2;
	public static final int styleIndexLowerI5 = 1;
	public static final int styleIndexLowerI6 = 37;
	public static final int styleIndexLowerJ0 = 7;
	public static final int styleIndexLowerJ2 = 3;
	public static final int styleIndexLowerJ3 = 1;
	public static final int styleIndexLowerJ4 = 3;
	public static final int styleIndexLowerJ5 = 2;
	public static final int styleIndexLowerJ6 = 38;
	public static final int styleIndexLowerK0 = 8;
	public static final int styleIndexLowerK2 = 4;
	public static final int styleIndexLowerK3 = 2;
	public static final int styleIndexLowerK4 = 4;
	public static final int styleIndexLowerK5 = 3;
	public static final int styleIndexLowerK6 = 39;
	/**
	 * LowerL through LowerS run from 0 to 7, and LowerV and LowerW restart at 0 and 1, so even the
	 * names with no digit fall into separate groups.
	 */
	public static final int styleIndexLowerL = 0;
	public static final int styleIndexLowerL0 = 9;
	public static final int styleIndexLowerL2 = 5;
	public static final int styleIndexLowerL4 = 5;
	public static final int styleIndexLowerL5 = 4;
	public static final int styleIndexLowerL6 = 40;
	public static final int styleIndexLowerM = 1;
	public static final int styleIndexLowerM0 = 10;
	public static final int styleIndexLowerM2 = 6;
	public static final int styleIndexLowerM3 = 0;
	public static final int styleIndexLowerM4 = 6;
	public static final int styleIndexLowerM5 = 5;
	public static final int styleIndexLowerM6 = 41;
	public static final int styleIndexLowerN = 2;
	public static final int styleIndexLowerN0 = 11;
	public static final int styleIndexLowerN2 = 7;
	public static final int styleIndexLowerN3 = 1;
	public static final int styleIndexLowerN4 = 7;
	public static final int styleIndexLowerN5 = 6;
	public static final int styleIndexLowerN6 = 42;
	public static final int styleIndexLowerO = 3;
	public static final int styleIndexLowerO0 = 12;
	public static final int styleIndexLowerO2 = 8;
	public static final int styleIndexLowerO3 = 2;
	public static final int styleIndexLowerO4 = 8;
	public static final int styleIndexLowerO5 = 7;
	public static final int styleIndexLowerO6 = 43;
	public static final int styleIndexLowerP = 4;
	public static final int styleIndexLowerP0 = 13;
	public static final int styleIndexLowerP2 = 9;
	public static final int styleIndexLowerP4 = 9;
	public static final int styleIndexLowerP5 = 8;
	public static final int styleIndexLowerP6 = 44;
	public static final int styleIndexLowerQ = 5;
	public static final int styleIndexLowerQ0 = 14;
	public static final int styleIndexLowerQ2 = 10;
	public static final int styleIndexLowerQ5 = 9;
	public static final int styleIndexLowerQ6 = 45;
	public static final int styleIndexLowerR = 6;
	public static final int styleIndexLowerR0 = 15;
	public static final int styleIndexLowerR2 = 11;
	public static final int styleIndexLowerR3 = 0;
	public static final int styleIndexLowerR5 = 10;
	public static final int styleIndexLowerR6 = 46;
	public static final int styleIndexLowerS = 7;
	public static final int styleIndexLowerS0 = 16;
	public static final int styleIndexLowerS2 = 12;
	public static final int styleIndexLowerS3 = 1;
	/**
	 * LowerS4 = 0, LowerT4 = 2 and LowerU4 = 3 come after LowerP4 = 9 in the same digit group.
	 * Position values are not ordered by letter within a group, so a missing or moved name cannot
	 * be inferred from its neighbours.
	 */
	public static final int styleIndexLowerS4 = 0;
	public static final int styleIndexLowerS5 = 12;
	public static final int styleIndexLowerS6 = 47;
	public static final int styleIndexLowerT0 = 17;
	public static final int styleIndexLowerT2 = 13;
	public static final int styleIndexLowerT3 = 2;
	public static final int styleIndexLowerT4 = 2;
	public static final int styleIndexLowerT5 = 14;
	public static final int styleIndexLowerT6 = 48;
	public static final int styleIndexLowerU0 = 18;
	public static final int styleIndexLowerU2 = 14;
	public static final int styleIndexLowerU4 = 3;
	public static final int styleIndexLowerU6 = 49;
	public static final int styleIndexLowerV = 0;
	public static final int styleIndexLowerV0 = 19;
	public static final int styleIndexLowerV1 = 0;
	public static final int styleIndexLowerV2 = 15;
	public static final int styleIndexLowerV4 = 4;
	public static final int styleIndexLowerV5 = 0;
	public static final int styleIndexLowerV6 = 50;
	public static final int styleIndexLowerW = 1;
	public static final int styleIndexLowerW0 = 20;
	public static final int styleIndexLowerW1 = 1;
	public static final int styleIndexLowerW2 = 16;
	public static final int styleIndexLowerW4 = 5;
	public static final int styleIndexLowerW6 = 51;
	public static final int styleIndexLowerX0 = 21;
	public static final int styleIndexLowerX2 = 19;
	public static final int styleIndexLowerX4 = 6;
	public static final int styleIndexLowerX5 = 0;
	public static final int styleIndexLowerX6 = 52;
	public static final int styleIndexLowerY0 = 22;
	public static final int styleIndexLowerY2 = 20;
	public static final int styleIndexLowerY4 = 7;
	public static final int styleIndexLowerY5 = 1;
	public static final int styleIndexLowerY6 = 53;
	public static final int styleIndexLowerZ0 = 23;
	public static final int styleIndexLowerZ1 = 0;
	public static final int styleIndexLowerZ4 = 8;
	public static final int styleIndexLowerZ5 = 2;
	public static final int styleIndexLowerZ6 = 54;

	/**
	 * 29 ids, so positions 0 to 28 are valid. Worked lookup: 2130968895 is entry 12 here (642,
	 * 649, 650, 806 to 811, 849, 869, 870, then 895). The same id is entry 1 of attrIdsE and entry
	 * 3 of attrIdsLowerK, so a position found for one array cannot be reused for another. Within
	 * each array in this class the ids appear in ascending order and none repeats.
	 */
	public static final int[] attrIdsLowerA = {2130968642, 2130968649, 2130968650, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810,
			2130968811, 2130968849, 2130968869, 2130968870, 2130968895, 2130968988, 2130968995, 2130969001,
			2130969002, 2130969006, 2130969019, 2130969037, 2130969153, 2130969236, 2130969294, 2130969303,
			2130969304, 2130969399, 2130969403, 2130969498, 2130969510};
	/**
	 * One id, so 0 is the only valid position. Java arrays are mutable even when the field is
	 * final: a write such as attrIdsLowerB[0] = x changes the id for every other reader of this
	 * field.
	 */
	public static final int[] attrIdsLowerB = {16842931};
	public static final int[] attrIdsLowerC = {16843071};
	/**
	 * Empty, with length 0, so no position is valid and any read such as attrIdsLowerD[0] throws
	 * ArrayIndexOutOfBoundsException. A loop over its length runs zero times.
	 */
	public static final int[] attrIdsLowerD = {};
	/**
	 * Six ids. Three of them also appear in attrIdsLowerA at other positions: 2130968988 is entry
	 * 3 here but entry 13 there, so a shared id still needs a separate position for each array.
	 */
	public static final int[] attrIdsLowerE = {2130968642, 2130968649, 2130968768, 2130968988, 2130969403, 2130969510};
	public static final int[] attrIdsLowerF = {2130968918, 2130969025};
	public static final int[] attrIdsLowerG = {16842994, 2130968696, 2130968697, 2130969141, 2130969142, 2130969231, 2130969358, 2130969360};
	/**
	 * Holds the same six ids in the same order as attrIdsZ4. The two are separate array objects,
	 * so == between them is false while Arrays.equals is true, and a write into one leaves the
	 * other unchanged.
	 */
	public static final int[] attrIdsLowerH = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] attrIdsLowerI = {16842960, 16843161};
	public static final int[] attrIdsLowerJ = {16843161, 16843849, 16843850, 16843851};
	/**
	 * Eight ids: three from the lower numeric range, then five from the upper one, with 2130968895
	 * at entry 3. As in every array here, the lower-range ids come before the upper-range ones
	 * because of the ascending order.
	 */
	public static final int[] attrIdsLowerK = {16842964, 16843919, 16844096, 2130968895, 2130968919, 2130969131, 2130969132, 2130969393};
	public static final int[] attrIdsLowerT = {2130969387, 2130969388, 2130969390, 2130969391};
	public static final int[] attrIdsLowerU = {2130969129, 2130969130};
	/**
	 * Four ids, so positions 0 to 3 are valid. The first id sits in the lower numeric range and
	 * the remaining three in the upper range.
	 */
	public static final int[] attrIdsLowerX = {16843033, 2130969377, 2130969496, 2130969497};
	public static final int[] attrIdsLowerY = {16843074, 2130969492, 2130969493, 2130969494};
	public static final int[] attrIdsLowerZ = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	/**
	 * 22 ids, so valid positions are 0 to 21. Entry 0, 16842804, also opens attrIdsLowerZ,
	 * attrIdsN6 and attrIdsLowerL3, and attrIdsI6 holds it as well.
	 */
	public static final int[] attrIdsA = {16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968878, 2130968879,
			2130968880, 2130968881, 2130968883, 2130968884, 2130968885, 2130968886, 2130968898, 2130968945,
			2130968967, 2130968976, 2130969060, 2130969134, 2130969445, 2130969475};
	/**
	 * The longest array in the class, with 127 ids and valid positions 0 to 126. Long stretches of
	 * consecutive ids (2130968577 to 2130968589, for example) sit at consecutive positions, so
	 * along such a stretch an entry's position and its id rise by the same step.
	 */
	public static final int[] attrIdsB = {16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
			2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591,
			2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
			2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
			2130968608, 2130968609, 2130968614, 2130968616, 2130968617, 2130968618, 2130968619, 2130968635,
			2130968672, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968699, 2130968700,
			2130968722, 2130968731, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781,
			2130968782, 2130968789, 2130968790, 2130968797, 2130968821, 2130968866, 2130968867, 2130968868,
			2130968871, 2130968873, 2130968889, 2130968890, 2130968892, 2130968893, 2130968894, 2130969001,
			2130969017, 2130969137, 2130969138, 2130969139, 2130969140, 2130969143, 2130969144, 2130969145,
			2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969266, 2130969267,
			2130969268, 2130969293, 2130969295, 2130969309, 2130969311, 2130969312, 2130969313, 2130969337,
			2130969340, 2130969341, 2130969342, 2130969370, 2130969371, 2130969410, 2130969456, 2130969458,
			2130969459, 2130969460, 2130969462, 2130969463, 2130969464, 2130969465, 2130969469, 2130969470,
			2130969512, 2130969513, 2130969514, 2130969515, 2130969554, 2130969563, 2130969564, 2130969565,
			2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572};
	/**
	 * Seven ids, positions 0 to 6, all from the upper numeric range.
	 */
	public static final int[] attrIdsC = {2130968643, 2130968653, 2130968655, 2130969003, 2130969189, 2130969243, 2130969553};
	public static final int[] attrIdsD = {16843065, 2130968993, 2130969020, 2130969200, 2130969351, 2130969353, 2130969522, 2130969525,
			2130969527};
	/**
	 * Eleven ids. 2130968651 at entry 0 and 2130968895 at entry 1 both turn up in many other
	 * arrays (attrIdsH, attrIdsD3, attrIdsO4, attrIdsLowerX1 among them), each time at a different
	 * position.
	 */
	public static final int[] attrIdsE = {2130968651, 2130968895, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968996,
			2130969259, 2130969261, 2130969262};
	/**
	 * A single id, so only position 0 can be read.
	 */
	public static final int[] attrIdsF = {2130969032};
	/**
	 * 18 ids. The last three values, 2130969265, 2130969345 and 2130969348, match the tails of
	 * attrIdsM1 and attrIdsLowerE3, which hold them at other positions.
	 */
	public static final int[] attrIdsH = {16843039, 16843840, 2130968651, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666,
			2130968668, 2130968669, 2130968670, 2130968982, 2130969259, 2130969261, 2130969262, 2130969265,
			2130969345, 2130969348};
	public static final int[] attrIdsZ = {2130968620};
	/**
	 * 13 ids. Entries 8 to 12 (812, 813, 815, 816, 818 in the upper range) also appear in
	 * attrIdsLowerQ4, at entries 0, 1, 3, 4 and 6 there, because attrIdsLowerQ4 holds 814 and 817
	 * between them.
	 */
	public static final int[] attrIdsLowerA0 = {16843071, 16843072, 2130968710, 2130968711, 2130968712, 2130968714, 2130968715, 2130968716,
			2130968812, 2130968813, 2130968815, 2130968816, 2130968818};
	/**
	 * 42 ids, so positions 0 to 41 are valid: seven lower-range ids first, then 35 from the upper
	 * range.
	 */
	public static final int[] attrIdsLowerB0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968725, 2130968726,
			2130968729, 2130968730, 2130968732, 2130968733, 2130968734, 2130968736, 2130968737, 2130968738,
			2130968739, 2130968740, 2130968741, 2130968742, 2130968747, 2130968748, 2130968749, 2130968751,
			2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968908,
			2130968994, 2130969007, 2130969011, 2130969321, 2130969345, 2130969348, 2130969355, 2130969471,
			2130969476};
	/**
	 * Seven ids. 2130969343 and 2130969362 are also the last two entries of attrIdsLowerZ2, at
	 * positions 1 and 2 there rather than 4 and 6 here.
	 */
	public static final int[] attrIdsR0 = {2130968724, 2130968743, 2130968744, 2130968745, 2130969343, 2130969361, 2130969362};
	public static final int[] attrIdsZ0 = {2130969021, 2130969023, 2130969024};
	/**
	 * Two ids. In a two-id array, positions 0 and 1 are the only ones that read safely.
	 */
	public static final int[] attrIdsLowerA1 = {2130968757, 2130968760};
	public static final int[] attrIdsLowerD1 = {2130968758, 2130969181, 2130969344};
	/**
	 * 20 ids, all in the upper numeric range, so positions 0 to 19 are valid.
	 */
	public static final int[] attrIdsLowerH1 = {2130968772, 2130968773, 2130968819, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925,
			2130968926, 2130968927, 2130968930, 2130968978, 2130969192, 2130969332, 2130969334, 2130969394,
			2130969498, 2130969500, 2130969501, 2130969511};
	public static final int[] attrIdsLowerI1 = {2130969073, 2130969074};
	/**
	 * Five ids mixing both ranges. 16843173 at entry 0 is also entry 0 of attrIdsK1, one of the
	 * few ids held at the same position in two arrays.
	 */
	public static final int[] attrIdsLowerJ1 = {16843173, 16843551, 16844359, 2130968621, 2130969056};
	public static final int[] attrIdsLowerK1 = {16843015, 2130968694, 2130968701, 2130968702};
	/**
	 * 109 ids, positions 0 to 108. It shares most of its content with attrIdsLowerO1 and
	 * attrIdsLowerM1, but small insertions shift positions. For example, 2130968626 is entry 27
	 * here and entry 29 in attrIdsLowerO1, whose two extra lower-range ids come before it.
	 */
	public static final int[] attrIdsLowerL1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968657,
			2130968658, 2130968659, 2130968718, 2130968802, 2130968877, 2130968947, 2130968948, 2130968949,
			2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
			2130968958, 2130968959, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130969075,
			2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
			2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
			2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
			2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107,
			2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
			2130969116, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124,
			2130969125, 2130969225, 2130969226, 2130969274, 2130969281, 2130969531, 2130969533, 2130969555};
	/**
	 * 90 ids, positions 0 to 89. It starts with a different lower-range run (16842965 to 16842969)
	 * from attrIdsLowerL1, so even ids the two arrays share sit at different positions.
	 */
	public static final int[] attrIdsLowerM1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
			16843071, 16843072, 16843699, 16843700, 16843840, 2130968657, 2130968658, 2130968659, 2130968718,
			2130968799, 2130968802, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952,
			2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968961,
			2130968962, 2130968963, 2130968964, 2130968965, 2130969067, 2130969075, 2130969076, 2130969077,
			2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
			2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
			2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101,
			2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109,
			2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969118,
			2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969128};
	public static final int[] attrIdsLowerN1 = {2130968804, 2130969286};
	/**
	 * Very close to attrIdsLowerL1 but with 16843189, 16843190 and 2130968864 added. Every id
	 * after an insertion moves up one position for each insertion before it, so positions from one
	 * array are off by one or more in the other.
	 */
	public static final int[] attrIdsLowerO1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130968626, 2130968657, 2130968658, 2130968659, 2130968718, 2130968802, 2130968864, 2130968877,
			2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954,
			2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968961, 2130968962, 2130968963,
			2130968964, 2130968965, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
			2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088,
			2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096,
			2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104,
			2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
			2130969113, 2130969114, 2130969115, 2130969116, 2130969118, 2130969119, 2130969120, 2130969121,
			2130969122, 2130969123, 2130969124, 2130969125, 2130969225, 2130969226, 2130969274, 2130969281,
			2130969531, 2130969533};
	public static final int[] attrIdsLowerP1 = {2130969055, 2130969392};
	/**
	 * Seven ids: one lower-range id at entry 0, then six from the upper range.
	 */
	public static final int[] attrIdsLowerQ1 = {16842931, 2130969070, 2130969071, 2130969072, 2130969117, 2130969126, 2130969127};
	public static final int[] attrIdsLowerR1 = {2130968634, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968850,
			2130968851};
	public static final int[] attrIdsLowerS1 = {2130968632, 2130968633, 2130968656, 2130968775, 2130968882, 2130968981, 2130969369, 2130969480};
	public static final int[] attrIdsLowerT1 = {2130968771, 2130968895, 2130968928, 2130968994, 2130969355, 2130969359};
	public static final int[] attrIdsLowerU1 = {2130968660, 2130968661};
	public static final int[] attrIdsLowerX1 = {16842766, 2130968651, 2130968652, 2130968671, 2130968895, 2130968908, 2130968936, 2130968937,
			2130968994, 2130969004, 2130969191, 2130969300, 2130969321, 2130969345, 2130969348, 2130969355,
			2130969549};
	/**
	 * Its single id, 2130968660, is also entry 0 of attrIdsLowerU1, so position 0 reads the same
	 * id from both arrays.
	 */
	public static final int[] attrIdsLowerY1 = {2130968660};
	public static final int[] attrIdsA1 = {2130969046, 2130969135};
	public static final int[] attrIdsD1 = {2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974};
	/**
	 * Ten ids. The five lower-range values come first, so the upper-range 2130968966 sits at entry
	 * 5 under the ascending order.
	 */
	public static final int[] attrIdsE1 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968966, 2130968975, 2130968976, 2130968977,
			2130969538};
	public static final int[] attrIdsF1 = {16843017, 16843264, 2130968979};
	public static final int[] attrIdsJ1 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051};
	public static final int[] attrIdsK1 = {16843173, 16844052};
	public static final int[] attrIdsL1 = {2130968623, 2130968688, 2130968820, 2130968840, 2130969257, 2130969322, 2130969323, 2130969330,
			2130969557};
	public static final int[] attrIdsM1 = {2130969259, 2130969261, 2130969262, 2130969265};
	/**
	 * 18 ids. Entries 1 to 11 hold the same ids, in the same order, as attrIdsV6 holds at entries
	 * 0 to 10. So the id at attrIdsV6[0], 16843552, is found at attrIdsN1[1], and every position
	 * there is one lower than here.
	 */
	public static final int[] attrIdsN1 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130968842, 2130968980, 2130969225, 2130969227, 2130969531, 2130969533};
	/**
	 * 20 ids. It drops 16843552 and 16843553 from the front of the attrIdsN1 run and adds four ids
	 * at the end, so positions for shared ids past entry 0 are two lower than in attrIdsN1.
	 */
	public static final int[] attrIdsO1 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130968842, 2130968980, 2130969225, 2130969227, 2130969531, 2130969533, 2130969559,
			2130969560, 2130969561, 2130969562};
	public static final int[] attrIdsP1 = {2130968842, 2130968877, 2130968980, 2130969053, 2130969227, 2130969274, 2130969276, 2130969277,
			2130969278, 2130969279, 2130969363, 2130969531};
	/**
	 * Same length as attrIdsO1 (20) and identical up to entry 15. Entry 16 here is 2130969558,
	 * which attrIdsO1 lacks, so the last four entries are shifted by one compared with attrIdsO1.
	 */
	public static final int[] attrIdsQ1 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130968842, 2130968980, 2130969225, 2130969227, 2130969531, 2130969533, 2130969558,
			2130969559, 2130969560, 2130969561};
	public static final int[] attrIdsR1 = {2130968980, 2130969227, 2130969228, 2130969229, 2130969250, 2130969252, 2130969253, 2130969535,
			2130969536, 2130969537};
	/**
	 * 67 ids in ascending order. Within the long upper-range run, 2130969106 and 2130969117 are
	 * absent, so the entries after each gap sit lower than they would in an unbroken run.
	 */
	public static final int[] attrIdsS1 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
			2130968657, 2130968658, 2130968659, 2130968718, 2130968802, 2130969075, 2130969076, 2130969077,
			2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
			2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
			2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101,
			2130969102, 2130969103, 2130969104, 2130969105, 2130969107, 2130969108, 2130969109, 2130969110,
			2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969118, 2130969119,
			2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969190, 2130969194,
			2130969199, 2130969203};
	/**
	 * Nine ids, the first five from the lower range.
	 */
	public static final int[] attrIdsT1 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968870, 2130968872, 2130969195, 2130969354};
	public static final int[] attrIdsU1 = {16842931, 16842996, 16842997, 16843137};
	public static final int[] attrIdsV1 = {2130969018, 2130969022};
	public static final int[] attrIdsW1 = {16843436, 16843437};
	public static final int[] attrIdsX1 = {2130968644, 2130968645, 2130968646, 2130968647};
	public static final int[] attrIdsLowerC2 = {2130969158, 2130969159, 2130969160, 2130969161, 2130969162};
	/**
	 * Single-entry array; position 0 reads 16843296, which also appears at entry 3 of
	 * attrIdsLowerE4.
	 */
	public static final int[] attrIdsLowerD2 = {16843296};
	public static final int[] attrIdsLowerF2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968651, 2130968652, 2130968828,
			2130968895, 2130969006, 2130969008, 2130969009, 2130969010, 2130969012, 2130969013, 2130969321,
			2130969345, 2130969348, 2130969395, 2130969396};
	/**
	 * Three ids; 2130969343 and 2130969362 also close attrIdsR0, at positions 4 and 6 there.
	 */
	public static final int[] attrIdsLowerZ2 = {2130968723, 2130969343, 2130969362};
	public static final int[] attrIdsD2 = {16843277, 2130968854, 2130968855, 2130968856, 2130968857, 2130969241, 2130969310, 2130969573,
			2130969574, 2130969575};
	public static final int[] attrIdsM2 = {16843191, 16843192, 16843193, 16843194, 2130969030, 2130969039, 2130969040, 2130969047,
			2130969048, 2130969052};
	public static final int[] attrIdsX2 = {16843237, 2130968713, 2130968725, 2130968727, 2130968728, 2130968729, 2130969321, 2130969345,
			2130969348, 2130969389, 2130969395, 2130969396};
	/**
	 * Holds the same two ids, in the same order, as attrIdsLowerB3. They are distinct objects, so
	 * a write into one is not seen through the other.
	 */
	public static final int[] attrIdsY2 = {2130968701, 2130969550};
	public static final int[] attrIdsLowerB3 = {2130968701, 2130969550};
	/**
	 * Two ids, 2130969345 and 2130969348, a pair that also sits at the end of several larger
	 * arrays (attrIdsH, attrIdsLowerB0, attrIdsQ3) at different positions.
	 */
	public static final int[] attrIdsLowerE3 = {2130969345, 2130969348};
	/**
	 * Differs from attrIdsLowerL3 only at entry 0; entries 1 and 2 hold the same ids at the same
	 * positions in both arrays.
	 */
	public static final int[] attrIdsLowerH3 = {16843958, 16844159, 2130969134};
	public static final int[] attrIdsLowerL3 = {16842804, 16844159, 2130969134};
	public static final int[] attrIdsLowerP3 = {2130968759, 2130969054};
	public static final int[] attrIdsLowerQ3 = {2130969235, 2130969400, 2130969499};
	public static final int[] attrIdsLowerU3 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	/**
	 * 23 ids, positions 0 to 22: thirteen lower-range ids, then ten from the upper range.
	 */
	public static final int[] attrIdsLowerV3 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968622, 2130968805,
			2130969012, 2130969013, 2130969244, 2130969352, 2130969517};
	/**
	 * Nine ids, seven of them from the lower range.
	 */
	public static final int[] attrIdsLowerW3 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969299, 2130969397};
	public static final int[] attrIdsLowerX3 = {2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209};
	public static final int[] attrIdsLowerY3 = {2130968626, 2130968877, 2130969224, 2130969226, 2130969274, 2130969531};
	public static final int[] attrIdsLowerZ3 = {2130969251, 2130969254};
	public static final int[] attrIdsA3 = {2130968629, 2130968841, 2130969067, 2130969210, 2130969225, 2130969356};
	public static final int[] attrIdsB3 = {2130968858, 2130969068};
	public static final int[] attrIdsC3 = {2130969441, 2130969442, 2130969443};
	public static final int[] attrIdsD3 = {2130968651, 2130968895, 2130969029, 2130969034, 2130969035, 2130969038, 2130969050, 2130969051,
			2130969052, 2130969059, 2130969196};
	public static final int[] attrIdsP3 = {2130968987, 2130969197};
	/**
	 * 23 ids. Entries 3 to 19 overlap with attrIdsD3 and attrIdsM2, but each holds different
	 * neighbours, so no single position is valid across all three.
	 */
	public static final int[] attrIdsQ3 = {16842964, 16842973, 16843039, 2130968895, 2130968987, 2130969029, 2130969031, 2130969033,
			2130969034, 2130969035, 2130969036, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043,
			2130969044, 2130969045, 2130969049, 2130969052, 2130969196, 2130969345, 2130969348};
	public static final int[] attrIdsR3 = {2130968756, 2130969439};
	public static final int[] attrIdsS3 = {2130968874, 2130968875, 2130968876, 2130969133, 2130969186, 2130969193, 2130969230, 2130969239,
			2130969255, 2130969518, 2130969519, 2130969520};
	public static final int[] attrIdsT3 = {16843126, 16843465, 2130969256};
	public static final int[] attrIdsU3 = {2130969386};
	public static final int[] attrIdsV3 = {16842972, 16843551, 2130969106, 2130969225, 2130969555};
	public static final int[] attrIdsW3 = {2130969181};
	public static final int[] attrIdsY3 = {2130969201, 2130969552};
	public static final int[] attrIdsZ3 = {2130969258, 2130969264};
	/**
	 * Twelve ids, three lower-range ones first.
	 */
	public static final int[] attrIdsLowerA4 = {16842948, 16842987, 16842993, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942,
			2130969069, 2130969320, 2130969368, 2130969378};
	public static final int[] attrIdsLowerB4 = {2130969026};
	public static final int[] attrIdsLowerC4 = {2130968667};
	/**
	 * 17 ids. Its single id, 16843296, is the only entry of attrIdsLowerD2 and sits at entry 3
	 * here.
	 */
	public static final int[] attrIdsLowerE4 = {16842970, 16843039, 16843296, 16843364, 2130968761, 2130968798, 2130968860, 2130968983,
			2130969014, 2130969066, 2130969306, 2130969307, 2130969335, 2130969336, 2130969398, 2130969407,
			2130969556};
	public static final int[] attrIdsLowerF4 = {2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968829, 2130968830, 2130968831,
			2130968832, 2130968833};
	/**
	 * Eleven ids. The four ids at its end also end attrIdsLowerF2 and attrIdsX2, but at different
	 * positions in each.
	 */
	public static final int[] attrIdsLowerQ4 = {2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130969345,
			2130969348, 2130969395, 2130969396};
	/**
	 * 22 ids, positions 0 to 21, with five lower-range ids first.
	 */
	public static final int[] attrIdsLowerR4 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130968985, 2130968986, 2130969057, 2130969058,
			2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969489, 2130969490, 2130969491,
			2130969495, 2130969522, 2130969523, 2130969524, 2130969526};
	public static final int[] attrIdsN4 = {2130969365, 2130969366, 2130969367};
	public static final int[] attrIdsO4 = {16843039, 2130968611, 2130968627, 2130968648, 2130968651, 2130968652, 2130968895, 2130969187};
	public static final int[] attrIdsX4 = {16842930, 16843126, 16843131, 16843362, 2130969294};
	public static final int[] attrIdsY4 = {16842960, 2130968803};
	public static final int[] attrIdsZ4 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * One id, 16843161, which is also entry 1 of attrIdsLowerI and entry 0 of attrIdsLowerJ.
	 */
	public static final int[] attrIdsLowerA5 = {16843161};
	public static final int[] attrIdsLowerB5 = {2130968861};
	/**
	 * 14 ids. Entry 2, 16843074, is also entry 0 of attrIdsLowerY.
	 */
	public static final int[] attrIdsLowerC5 = {16843044, 16843045, 16843074, 2130969357, 2130969376, 2130969408, 2130969409, 2130969411,
			2130969486, 2130969487, 2130969488, 2130969521, 2130969528, 2130969529};
	public static final int[] attrIdsLowerD5 = {2130969550};
	public static final int[] attrIdsLowerE5 = {16842754, 16842994, 16843087};
	/**
	 * 26 ids, all consecutive from 2130969412 to 2130969434, then 436, 437 and 438. Up to entry 22
	 * the id equals 2130969412 plus its position; from entry 23 on it is one more than that.
	 */
	public static final int[] attrIdsLowerF5 = {2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419,
			2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427,
			2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969436,
			2130969437, 2130969438};
	/**
	 * 16 ids. The last four, from 2130968967 on, match the last four entries of attrIdsA, at
	 * positions 12 to 15 here and 18 to 21 there.
	 */
	public static final int[] attrIdsLowerG5 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130968967, 2130968976, 2130969445, 2130969475};
	public static final int[] attrIdsLowerU5 = {2130969473};
	/**
	 * 65 ids, positions 0 to 64, which is the full range that the A6 to H6 and LowerA6 to LowerZ6
	 * position values together need, though the class does not record that pairing.
	 */
	public static final int[] attrIdsLowerW5 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968677, 2130968678, 2130968679, 2130968680,
			2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968834,
			2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968900, 2130968901, 2130968902,
			2130968903, 2130968904, 2130968905, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
			2130968915, 2130968916, 2130968920, 2130968989, 2130968990, 2130968991, 2130968992, 2130968997,
			2130968998, 2130968999, 2130969000, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
			2130969283, 2130969284, 2130969285, 2130969296, 2130969297, 2130969298, 2130969345, 2130969348,
			2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969404, 2130969405, 2130969406};
	public static final int[] attrIdsI6 = {16842804, 2130968906, 2130968907};
	/**
	 * 30 ids, positions 0 to 29. Entries 5 to 10 hold the same six consecutive ids (2130968806 to
	 * 2130968811) that attrIdsLowerA holds at entries 3 to 8.
	 */
	public static final int[] attrIdsM6 = {16842927, 16843072, 2130968695, 2130968769, 2130968770, 2130968806, 2130968807, 2130968808,
			2130968809, 2130968810, 2130968811, 2130969153, 2130969154, 2130969188, 2130969196, 2130969233,
			2130969234, 2130969294, 2130969399, 2130969401, 2130969402, 2130969498, 2130969502, 2130969503,
			2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509};
	public static final int[] attrIdsN6 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968651};
	/**
	 * Eleven lower-range ids. They match attrIdsN1 entries 1 to 11, so a position in this array is
	 * one less than the position of the same id there.
	 */
	public static final int[] attrIdsV6 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843770, 16843840};
	public static final int[] attrIdsW6 = {16842960, 2130968641, 2130968800, 2130968801, 2130968891, 2130969068, 2130969222, 2130969274,
			2130969379, 2130969530, 2130969532};
	/**
	 * Five ids. Entry 0, 2130968803, is also entry 1 of attrIdsY4.
	 */
	public static final int[] attrIdsX6 = {2130968803, 2130969315, 2130969316, 2130969317, 2130969318};
	public static final int[] attrIdsY6 = {16842752, 16842970, 2130969260, 2130969263, 2130969478};
	/**
	 * Three ids. 2130968651 and 2130968652 also appear together in attrIdsLowerX1, attrIdsLowerF2
	 * and attrIdsO4, each time at a different pair of positions.
	 */
	public static final int[] attrIdsZ6 = {16842964, 2130968651, 2130968652};
	/**
	 * One id at position 0, 16842948, which is also entry 0 of attrIdsLowerL1, attrIdsLowerM1,
	 * attrIdsLowerO1 and attrIdsS1.
	 */
	public static final int[] attrIdsLowerA7 = {16842948};
	/**
	 * Three lower-range ids, positions 0 to 2. Entry 0, 16842960, also appears in attrIdsLowerI,
	 * attrIdsY4, attrIdsW6 and others, again at positions that differ from array to array.
	 */
	public static final int[] attrIdsLowerB7 = {16842960, 16842994, 16842995};
}
