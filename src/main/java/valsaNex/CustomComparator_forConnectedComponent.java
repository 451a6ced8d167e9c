package valsaNex;

import java.util.Comparator;

/**
 * Orders connected components by size, smallest first.
 */
public class CustomComparator_forConnectedComponent implements Comparator<ConnectedComponent> {

	@Override
	public int compare(ConnectedComponent first, ConnectedComponent second) {
		return Integer.compare(first.getSize(), second.getSize());
	}
}
