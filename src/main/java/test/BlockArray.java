/*
 * Cuts a byte array into fixed 512-byte sectors and reads a byte span back out of such a sector
 * array, crossing sector boundaries as needed. Unfilled sector bytes are padded with -1, while the
 * public constructor wraps a stream's data whole.
 */
package test;

import java.io.IOException;
import java.util.Arrays;

public class BlockArray extends SectorStorage {

	// Размер блока в байтах.
	private static final int SECTOR_LENGTH = 512;


	public BlockArray(StreamSource source) throws IOException {

		data = source.getData();
		length = data.length;
	}


	private BlockArray() {

		data = new byte[SECTOR_LENGTH];
		Arrays.fill(data, (byte)-1);
	}


	public static BlockArray[] splitIntoBlocks(byte[] data, int length) 
	{
		// Rounds up, so length 1000 gives 2 sectors; the copy below is bounded by data.length, and
		// any sector past its end is all -1.
		int size = (length + SECTOR_LENGTH - 1) / SECTOR_LENGTH;

		BlockArray[] blocks = new BlockArray[size];	

		int offset = 0;
		
		for (int i=0; i < blocks.length; i++) {

			blocks[i] = new BlockArray();

			if (offset < data.length) {

				int length2fill = Math.min(SECTOR_LENGTH, data.length - offset);

				System.arraycopy(data, offset, 
					blocks[i].data, 0, length2fill);

				if (length2fill != SECTOR_LENGTH) {

					Arrays.fill(blocks[i].data, 
						length2fill, SECTOR_LENGTH, (byte)-1);
				}
			}

			else {

				Arrays.fill(blocks[i].data, (byte)-1);
			}
			
			offset += SECTOR_LENGTH;
		}

		return blocks;
	}				


	public static void joinBlocks(
		BlockArray[] blocks, byte[] data, int offset) 
	{
		int start = offset / SECTOR_LENGTH;
		int startPos = offset % SECTOR_LENGTH;

		// Sector holding the last byte: offset 500 with 30 bytes gives start 0, startPos 500 and
		// end 1, so 12 bytes come from sector 0 and 18 from sector 1.
		int end = (offset + data.length - 1) / SECTOR_LENGTH;

		if (start == end) {

			System.arraycopy(blocks[start].data, startPos, 
				data, 0, data.length);

		} else {

			int filled = 0;

			System.arraycopy(blocks[start].data, startPos, 
				data, filled, SECTOR_LENGTH - startPos);

			filled += SECTOR_LENGTH - startPos;

			for (int i=start + 1; i < end; i++) {

				System.arraycopy(blocks[i].data, 0, 
					data, filled, SECTOR_LENGTH);

				filled += SECTOR_LENGTH;
			}

			System.arraycopy(
				blocks[end].data, 0, data, filled, data.length - filled);

		}
	}
	

	private byte[] data;

	private int length;

}
