package test;

/**
 * Sorts the array in place on construction. A descending flag of true puts higher scores first,
 * and false puts lower scores first.
 */
public class QuickSorter
{

    public ScoredDocument[] items;
    public boolean descending;

    public QuickSorter(ScoredDocument[] scoredDocument, boolean descending)
    {
        this.descending = descending;
        items = scoredDocument;
        quickSort(items, 0, items.length - 1, descending);
    }

    public static void quickSort(ScoredDocument[] items, int low, int high, boolean descending) {
        if (low < high) {
            int p = partition(items, low, high, descending);
            // Recurse on p, not p - 1: Hoare partition splits low..p from p+1..high without fixing
            // the pivot at p.
            quickSort(items, low, p, descending);
            quickSort(items, p + 1, high, descending);
        }
    }

    // Hoare partition around the score of the first element
    private static int partition(ScoredDocument[] items, int low, int high, boolean descending) {
        long pivot = items[low].getScore();
        int left = low - 1;
        int right = high + 1;
        // Both scans stop at pivot-equal elements, so they stay inside low..high. With descending
        // true, scores 1, 5 swap to 5, 1 and 0 is returned.
        while (true) {
            do {
                right--;
            } while (!compare(items[right].getScore(), pivot, !descending));
            do {
                left++;
            } while (!compare(items[left].getScore(), pivot, descending));
            if (left < right) {
                ScoredDocument tmp = items[left];
                items[left] = items[right];
                items[right] = tmp;
            } else {
                return right;
            }
        }
    }

    private static boolean compare(long score, long pivot, boolean lessOrEqual)
    {
        boolean result = false;
        if(lessOrEqual)
        {
            result = score <= pivot;
        } else
        {
            result = score >= pivot;
        }
        return result;
    }
}
