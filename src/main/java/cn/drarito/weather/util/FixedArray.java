/*
 * Keeps up to a fixed number of distinct objects, five by default, packed at the front of an
 * array, with mSize counting them; add fills the first empty slot and remove shifts later items
 * left.
 */
package cn.drarito.weather.util;

import java.util.Arrays;

public class FixedArray<T> {
	private Object[] mObjs = null;
	private int mSize = 0;

	public FixedArray() {
		this(5);
	}

	public FixedArray(int length) {
		mObjs = new Object[length];
	}

	private void moveForward(int index) {
		for (int i = index; i < mObjs.length; ++i) {
			if (i + 1 > mSize) {
				break;
			}
			mObjs[i] = mObjs[i + 1];
			mObjs[i + 1] = null;
		}
	}

	/**
	 * An equal item found before the first empty slot stops the add, and a full array ignores it.
	 */
	public void add(Object obj) {
		for (int i = 0; i < mObjs.length; ++i) {
			if (mObjs[i] == null) {
				mSize++;
				mObjs[i] = obj;
				break;
			}
			if (mObjs[i].equals(obj)) {
				break;
			}
		}
	}

	public void clear() {
		Arrays.fill(mObjs, 0, mObjs.length, null);
		mSize = 0;
	}

	@SuppressWarnings("unchecked")
	public T get(int index) {
		return (T) mObjs[index];
	}

	public boolean isFull() {
		return mSize == mObjs.length;
	}

	public void remove(Object obj) {
		for (int i = 0; i < mObjs.length; ++i) {
			if (obj.equals(mObjs[i])) {
				mSize--;
				mObjs[i] = null;
				moveForward(i);
				break;
			}
		}
	}

	public int size() {
		return mSize;
	}
}
