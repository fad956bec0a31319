package test;

/**
 * Sorts the array in place on construction. A flag of true puts higher scores first, and false
 * puts lower scores first.
 */
public class QuickSorter
{

    public ScoredDocument[] items;
    public boolean ascending;

    public QuickSorter(ScoredDocument[] scoredDocument, boolean flag)
    {
        items = null;
        ascending = false;
        ascending = flag;
        items = scoredDocument;
        quickSort(items, 0, items.length - 1, ascending);
    }

    public static void quickSort(ScoredDocument[] items, int low, int high, boolean flag) {
        if (low < high) {
            int p = partition(items, low, high, flag);
            // Recurse on p, not p - 1: Hoare partition splits low..p from p+1..high without fixing
            // the pivot at p.
            quickSort(items, low, p, flag);
            quickSort(items, p + 1, high, flag);
        }
    }

    // Hoare partition around the score of the first element
    private static int partition(ScoredDocument[] items, int low, int high, boolean flag) {
        long pivot = items[low].getScore();
        int left = low - 1;
        int right = high + 1;
        // Both scans stop at pivot-equal elements, so they stay inside low..high. With flag true,
        // scores 1, 5 swap to 5, 1 and 0 is returned.
        while (true) {
            do {
                right--;
            } while (!compare(items[right].getScore(), pivot, !flag));
            do {
                left++;
            } while (!compare(items[left].getScore(), pivot, flag));
            if (left < right) {
                ScoredDocument tmp = items[left];
                items[left] = items[right];
                items[right] = tmp;
            } else {
                return right;
            }
        }
    }

    private static boolean compare(long d1, long d, boolean lessOrEqual)
    {
        boolean result = false;
        if(lessOrEqual)
        {
            result = d1 <= d;
        } else
        {
            result = d1 >= d;
        }
        return result;
    }
}
