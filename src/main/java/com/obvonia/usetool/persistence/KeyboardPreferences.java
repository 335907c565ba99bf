/*
 * Builds the list of keyboard keys from resource arrays. loadAllItems combines the label, second
 * label and type arrays, index by index, into one KeyboardItemProperties each. loadItems takes a
 * window of an indices array, maps each index to its item, and sets the item's blackout flag from
 * a parallel array. loadItems sets itemIndices, which getIndexRange reads, so getIndexRange can
 * only run after loadItems.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.res.Resources;

import com.obvonia.usetool.R;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;

import java.util.ArrayList;
import java.util.List;

public class KeyboardPreferences {
    private final Context context;
    private int[] itemIndices;


    public KeyboardPreferences(Context context) {
        this.context = context;
    }

    private List<KeyboardItemProperties> loadAllItems() {
        List<KeyboardItemProperties> allItems = new ArrayList<KeyboardItemProperties>();
        Resources resources = context.getResources();
        String[] labels = resources.getStringArray(R.array.keyboard_item_label);
        String[] secondLabels = resources.getStringArray(R.array.keyboard_item_second_label);
        int[] type = resources.getIntArray(R.array.keyboard_item_type);
        // Uses the shortest of the three arrays, so a length mismatch drops trailing entries
        // instead of reading past an array's end.
        int itemsCount = Math.min(labels.length, Math.min(secondLabels.length, type.length));
        for (int i = 0; i < itemsCount; i++) {
            // The type array holds ActionType ordinals; a value outside that range throws.
            KeyboardItemProperties.ActionType actionType = KeyboardItemProperties.ActionType.values()[type[i]];
            allItems.add(new KeyboardItemProperties(labels[i], secondLabels[i], actionType));
        }
        return allItems;
    }

    private List<Integer> getIndexRange(int offset, int count) {
        List<Integer> res = new ArrayList<Integer>(count);
        // Stops at the end of itemIndices, so a window running past the end returns fewer entries.
        // For example, with 10 indices, offset 8 and count 5, only positions 8 and 9 are returned.
        for (int i = offset; i < count + offset && i < itemIndices.length; i++) {
            res.add(itemIndices[i]);
        }
        return res;
    }

    public List<KeyboardItemProperties> getItems(int count) {
        return getItems(0, count);
    }

    public List<KeyboardItemProperties> getItems(int offset, int count) {
        return loadItems(offset, count, R.array.keyboard_indices, R.array.keyboard_item_blackout);
    }

    public List<KeyboardItemProperties> loadItems(int offset, int partialCount, int indicesResId, int blackoutResId) {
        itemIndices = context.getResources().getIntArray(indicesResId);
        // A count of 0 means every index from offset onward; getItems(0) therefore returns the
        // whole keyboard.
        int count = partialCount == 0 ? itemIndices.length : partialCount;
        // Every call rebuilds all items, so the objects returned are new each time, and
        // setBlackout on them does not affect other calls.
        List<KeyboardItemProperties> allItems = loadAllItems();
        List<Integer> indices = getIndexRange(offset, count);
        int[] blackoutResources = context.getResources().getIntArray(blackoutResId);
        List<KeyboardItemProperties> resList = new ArrayList<KeyboardItemProperties>(indices.size());
        for (int i = 0; i < indices.size(); i++) {
            KeyboardItemProperties item = allItems.get(indices.get(i));
            // The blackout array is indexed by position in the indices array (offset + i), not by
            // item index, so it must reach the end of the window. A value of 1 means blacked out.
            item.setBlackout(1 == blackoutResources[offset + i]);
            resList.add(item);
        }
        return resList;
    }
}
