/*
 * Tracks the components a user has selected in an EggList, as indexes kept in the order they were
 * clicked. Each selection is mirrored in the component's isSelected_for_UI flag. A clicked point
 * maps to a component through findNearestEggIndex within maximumValidDistance. The selection is
 * applied all at once by setSelectionValidity, or to its first item by
 * setNumberOfEggsInside_FirstItem. The stored indexes are list positions, so they keep their
 * meaning only while the EggList's order is unchanged.
 */
package Telratec.eggLibrary;

import valsaNex.PixelCoordinate;

import java.awt.Point;
import java.util.ArrayList;

public class MultipleEggSelection {

	ArrayList<Integer> arrayListSelectionIndex = new ArrayList<Integer>();
	/** current egg list of selected objects **/
	EggList egglist;
	/** distance whithin the point to maping to object location in image **/
	int maximumValidDistance;

	public MultipleEggSelection(EggList egglist, int maximumValidDistance) {
		this.egglist = egglist;
		this.maximumValidDistance = maximumValidDistance;
	}

	public void addSelectdPoint(Point point) {
		int index = egglist.findNearestEggIndex(new PixelCoordinate(point),
				maximumValidDistance);
		// A click on an already selected component is ignored, so the list holds no duplicates.
		if (index != -1
				&& !arrayListSelectionIndex.contains(index)) {
			arrayListSelectionIndex.add(index);
			egglist.getComponents(index).isSelected_for_UI = true;
		}
	}

	public void removeSelectdPoint(Point point) {
		int index = egglist.findNearestEggIndex(new PixelCoordinate(point),
				maximumValidDistance);
		if (index != -1) {
			// Integer.valueOf removes by value, not by position: with [7,3] and index 3, it
			// removes the 3 rather than the element at position 3.
			arrayListSelectionIndex.remove(Integer.valueOf(index));
			egglist.getComponents(index).isSelected_for_UI = false;
		}
	}

	public void clearSelection() {
		for (int i = 0; i < arrayListSelectionIndex.size(); i++) {
			Integer eggIndex = arrayListSelectionIndex.get(i);
			egglist.getComponents(eggIndex).isSelected_for_UI = false;
		}
		arrayListSelectionIndex.clear();
	}

	/**
	 * Deselects the most recently added index.
	 */
	public void undo() {
		if (arrayListSelectionIndex.isEmpty() == false) {
			int lastEggIndex = arrayListSelectionIndex
					.get(arrayListSelectionIndex.size() - 1);
			egglist.getComponents(lastEggIndex).isSelected_for_UI = false;
			arrayListSelectionIndex.remove(Integer.valueOf(
					lastEggIndex));
		}
	}

	/**
	 * Goes through EggList so that the running total follows each change, then empties the
	 * selection.
	 */
	public void setSelectionValidity(boolean validity) {
		for (int i = 0; i < arrayListSelectionIndex.size(); i++) {
			int eggIndex = arrayListSelectionIndex.get(i);
			if (validity)
				egglist.makeValid_SpecificEgg(eggIndex);
			else
				egglist.makeInvalid_SpecificEgg(eggIndex);
			// unselect the egg
			egglist.getComponents(eggIndex).isSelected_for_UI = false;
		}
		// clear the selection
		arrayListSelectionIndex.clear();
	}

	public int size() {
		return arrayListSelectionIndex.size();
	}

	/**
	 * Returns 0 when nothing is selected.
	 */
	public int getNumberOfEggsInside_FirstItem() {
		if (arrayListSelectionIndex.size() > 0)
			return egglist.calculateNumberOfEggInside(arrayListSelectionIndex
					.get(0));
		else
			return 0;

	}

	/**
	 * Needs a non-empty selection. It stores the manual count and marks the component valid. The
	 * full recount is needed because manual counts are not tracked incrementally.
	 */
	public void setNumberOfEggsInside_FirstItem(int NumberOfEggsInside) {
		egglist.getComponents(arrayListSelectionIndex.get(0))
		.setManuallyNumberOfEggInside(NumberOfEggsInside);
		egglist.getComponents(arrayListSelectionIndex.get(0)).setValidity(true);
		egglist.calculateNumberOfEggInside();
	}

}
