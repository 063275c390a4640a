/*
 * Supplies the data for a two-column licence-plate picker built on LinkagePicker: the first column
 * is a fixed list of 31 one-character province abbreviations, and the second column is the list of
 * letters allowed after the province the user picked. The constructor hands a
 * CarNumberDataProvider to the parent. The parent then asks it for the province list, and for the
 * letter list of whichever index is selected. parseData builds each letter list from a fixed
 * table, starting from a run of letters from A up to a province-specific end letter and then
 * removing or appending single entries. No third column is produced.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车牌选择器
 */
public class CarNumberPicker extends LinkagePicker {
    /**
     * Each picker gets its own new provider, so the column contents come only from the province
     * list and parseData below.
     */
    public CarNumberPicker(Activity activity) {
        super(activity, new CarNumberDataProvider());
    }

    /**
     * The same three widths are returned whether or not initSelection is set; the third entry is
     * 0, alongside the empty list from provideThirdData.
     */
    @Override
    protected int[] getColumnWidths(boolean initSelection) {
        return new int[]{-2, -2, 0};
    }

    /**
     * Stateless apart from the province list: every second-column request rebuilds its list from
     * scratch, so nothing is cached between selections.
     */
    public static class CarNumberDataProvider implements DataProvider {
        /**
         * The empty ArrayList is replaced in the constructor by a fixed-size Arrays.asList list,
         * so adding to or removing from the list returned by provideFirstData throws
         * UnsupportedOperationException.
         */
        private List<String> provinces = new ArrayList<>();

        public CarNumberDataProvider() {
            // 31 entries, so valid indices are 0 to 30. An index into this list is what provideSecondData(int)
            // passes to get().
            provinces = Arrays.asList("京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽"
                    , "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏"
                    , "陕", "甘", "青", "宁", "新");
        }

        /**
         * Returning true tells the picker to use two columns; provideThirdData still has to return
         * a non-null list.
         */
        @Override
        public boolean isOnlyTwo() {
            return true;
        }

        @Override
        public List<String> provideFirstData() {
            // Returns the shared field itself rather than a copy, so the picker sees exactly the
            // 31 entries in this order.
            return provinces;
        }

        @Override
        public List<String> provideSecondData(int firstIndex) {
            // An index outside 0 to 30 makes List.get throw IndexOutOfBoundsException before
            // parseData runs.
            return parseData(provinces.get(firstIndex));
        }

        @Override
        public List<String> provideThirdData(int firstIndex, int secondIndex) {
            // A new empty list is returned on every call, whatever the indexes are.
            return new ArrayList<>();
        }

        /**
         * Each case fills the list with A up to its end letter inclusive, then applies fixed
         * removals and additions. remove takes a String here, so it is List.remove(Object), which
         * drops the matching letter rather than an index. Additions go at the end, so lists are
         * not always alphabetical. An unlisted string falls to default and yields an empty, never
         * null, list.
         */
        @NonNull
        private List<String> parseData(String province) {
            List<String> letters = new ArrayList<>();
            // Each case resets this before its loop, so the initial value only matters if a case
            // skipped the reset.
            char firstChar = 65;//A的ASCII是65
            switch (province) {
                case "京":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'M'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.add("Y");
                    break;
                case "津":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'H'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    break;
                case "冀":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'H'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    // 冀 gets A to H (8 letters) followed by J, R, S and T, giving 12 entries.
                    letters.add("J");
                    letters.add("R");
                    letters.add("S");
                    letters.add("T");
                    break;
                case "晋":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'M'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("G");
                    letters.remove("I");
                    break;
                case "蒙":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'M'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    break;
                case "辽":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'P'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    break;
                case "吉":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'K'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    break;
                case "黑":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'R'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    break;
                case "沪":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'D'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    // Result is A, B, C, D, R.
                    letters.add("R");
                    break;
                case "苏":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'N'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    break;
                case "浙":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'L'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    break;
                case "皖":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'S'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    break;
                case "闽":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'K'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    break;
                case "赣":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'M'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    break;
                case "鲁":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'V'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    // A to V is 22 letters; removing I, O and T leaves 19, and Y appended makes
                    // 20.
                    letters.remove("I");
                    letters.remove("O");
                    letters.remove("T");
                    letters.add("Y");
                    break;
                case "豫":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'U'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    letters.remove("T");
                    break;
                case "鄂":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'S'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    break;
                case "湘":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'N'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    // The final list is A to H, J to N, then U, which is 14 entries.
                    letters.add("U");
                    break;
                case "粤":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'Z'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    break;
                case "桂":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'P'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    letters.add("R");
                    break;
                case "琼":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'E'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    break;
                case "渝":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'H'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    // Leaves A, B, C, F, G, H.
                    letters.remove("D");
                    letters.remove("E");
                    break;
                case "川":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'Z'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("G");
                    letters.remove("I");
                    letters.remove("O");
                    break;
                // Both provinces fall through to one branch and get the same list: A to J minus I,
                // which is 9 letters.
                case "贵":
                case "藏":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'J'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    break;
                case "云":
                    letters.add("A-V");
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'S'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("B");
                    letters.remove("I");
                    letters.remove("O");
                    break;
                case "陕":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'K'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.add("V");
                    break;
                case "甘":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'P'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    break;
                case "青":
                    firstChar = 65;//A的ASCII是65
                    // No removals: the list is exactly the 8 letters A to H.
                    for (char end = 'H'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    break;
                case "宁":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'E'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    break;
                case "新":
                    firstChar = 65;//A的ASCII是65
                    for (char end = 'R'; firstChar <= end; firstChar++) {
                        letters.add(String.valueOf(firstChar));
                    }
                    letters.remove("I");
                    letters.remove("O");
                    break;
                // Any string not in the province list ends up here with an empty list.
                default:
                    break;
            }
            // A new ArrayList is returned on every call, so callers may change it without
            // affecting later calls.
            return letters;
        }
    }
}
