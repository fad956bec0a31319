package test;

/**
 * Класс поддерживает последовательности int'ов в виде объектов. 
 */

public class IntList 
{
	public IntList() {

		// Default capacity is 128.
		this(128);
	}

	
	public IntList(int cap) {

		elements = new int[cap];
		size = 0;
	}

	
	public boolean add(int element) {

		// Capacity doubles. A zero-capacity list grows to 1 because grow adds one when the size
		// would not change.
		if (size == elements.length) {

			// Увеличим массив, сколько нам требуется.
			grow(size * 2);
		}

		elements[size++] = element;

		return true;
	}

	
	/**
	 * Only the first size elements are compared, so spare capacity never affects equality. This
	 * matches hashCode.
	 */
	public boolean equals(Object obj) {

		boolean equal = (obj == this);

		if (!equal && obj != null && obj.getClass() == getClass()) {

			IntList other = (IntList) obj;

			if (other.size == size) {

				// size == other.size, поэтому проверим каждый элемент на равенство.
				equal = true;

				for (int i = 0; equal && i < size; i++)
					equal = (elements[i] == other.elements[i]);
			}
		}

		return equal;
	}


	/**
	 * @param index индекс возвращаемого элемента.
	 * @return значение элемента с заданным индексом.
	 * @throws IndexOutOfBoundsException если индекс не может быть отнесён к элементам массива. 
	 */

	public int get(int index) {

		// A negative index is not checked here. The array access throws
		// ArrayIndexOutOfBoundsException instead.
		if (index >= size)
			throw new IndexOutOfBoundsException();

		return elements[index];
	}


	public int hashCode() {

		int result = 0;

		for (int i = 0; i < size; i++)
			result = 31 * result + elements[i];

		return result;
	}


	/**
	 * @return текущий размер массива.
	 */

	public int getSize() {

		return size;
	}


	private void grow(int cap) {

		int[] array = new int[cap != elements.length ? cap : 
			cap + 1];

		System.arraycopy(elements, 0, array, 0, size);

		elements = array;
	}


	private int[] elements;

	// кол-во используемых ячеек в массиве
	private int size;
}
