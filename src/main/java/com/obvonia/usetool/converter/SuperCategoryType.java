/*
 * Defines the top-level groups of converter categories, each with a name string, an icon, a logo
 * and a fixed list of member category types. getSortedCategories builds the list shown to users.
 * It keeps only groups whose getCategories result is non-empty, then sorts them by localized,
 * upper-cased name with the "other" group placed last. getCategories filters and sorts a group's
 * members through CategoryTypeHelper and caches the result on the enum constant, so it is computed
 * once per process.
 */
package com.obvonia.usetool.converter;

import android.content.Context;

import com.obvonia.usetool.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum SuperCategoryType {

    ELECTRICITY_CONVERTERS(R.string.category_super_electricity, R.drawable.category_electricity, R.drawable.electricity_logo,
            CategoryType.ELECTRIC_RESISTANCE,
            CategoryType.CURRENT,
            CategoryType.ELECTRIC_FIELD_STRENGTH,
            CategoryType.ELECTROSTATIC_CAPACITANCE,
            CategoryType.VOLUME_CHARGE_DENSITY,
            CategoryType.ELECTRIC_POTENTIAL,
            CategoryType.ELECTRIC_CONDUCTANCE,
            CategoryType.SURFACE_CHARGE_DENSITY,
            CategoryType.ELECTRIC_CONDUCTIVITY,
            CategoryType.CHARGE,
            CategoryType.ELECTRIC_RESISTIVITY,
            CategoryType.LINEAR_CHARGE_DENSITY,
            CategoryType.LINEAR_CURRENT_DENSITY,
            CategoryType.SURFACE_CURRENT_DENSITY,
            CategoryType.INDUCTANCE
    ),

    OTHER_CONVERTERS(R.string.category_super_other, R.drawable.category_other, R.drawable.other_logo,
            CategoryType.TYPOGRAPHY,
            CategoryType.VOLUME_LUMBER,
            CategoryType.DATA_TRANSFER,
            CategoryType.PREFIXES
   ),

    MAGNETISM_CONVERTERS(R.string.category_super_magnetism, R.drawable.category_magnetism, R.drawable.magnetism_logo,
            CategoryType.MAGNETIC_FIELD_STRENGTH,
            CategoryType.MAGNETIC_FLUX,
            CategoryType.MAGNETOMOTIVE_FORCE,
            CategoryType.MAGNETIC_FLUX_DENSITY

    ),

    HEAT_CONVERTERS(R.string.category_super_heat, R.drawable.category_heat, R.drawable.heat_logo,
            CategoryType.FUEL_EFFICIENCY_VOLUME,
            CategoryType.HEAT_FLUX_DENSITY,
            CategoryType.THERMAL_EXPANSION,
            CategoryType.TEMPERATURE_INTERVAL,
            CategoryType.THERMAL_CONDUCTIVITY,
            CategoryType.HEAT_TRANSFER_COEFFICIENT,
            CategoryType.SPECIFIC_HEAT_CAPACITY,
            CategoryType.FUEL_EFFICIENCY_MASS,
            CategoryType.HEAT_DENSITY
    ),

    RADIOLOGY_CONVERTERS(R.string.category_super_radiology, R.drawable.category_radiology, R.drawable.radioactivity_logo,
            CategoryType.RADIATION_ACTIVITY,
            CategoryType.RADIATION,
            CategoryType.RADIATION_EXPOSURE,
            CategoryType.RADIATION_ABSORBED_DOSE
    ),

    FLUIDS_CONVERTERS(R.string.category_super_fluids, R.drawable.category_fluids, R.drawable.fluids_logo,
            CategoryType.FLOW,
            CategoryType.VISCOSITY_DYNAMIC,
            CategoryType.FLOW_MOLAR,
            CategoryType.CONCENTRATION_MOLAR,
            CategoryType.SURFACE_TENSION,
            CategoryType.PERMEABILITY,
            CategoryType.FLOW_MASS,
            CategoryType.CONCENTRATION_SOLUTION,
            CategoryType.MASS_FLUX_DENSITY,
            CategoryType.VISCOSITY_KINEMATIC
    ),

    LIGHT_CONVERTERS(R.string.category_super_light, R.drawable.category_light, R.drawable.light_logo,
            CategoryType.LUMINANCE,
            CategoryType.ILLUMINATION,
            CategoryType.DIGITAL_IMAGE_RESOLUTION,
            CategoryType.LUMINOUS_INTENSITY,
            CategoryType.FREQUENCY_WAVELENGTH
     ),

    ENGINEERING_CONVERTERS(R.string.category_super_engineering, R.drawable.category_engineering, R.drawable.engineering_logo,
            CategoryType.MOMENT_OF_INERTIA,
            CategoryType.SPECIFIC_VOLUME,
            CategoryType.ACCELERATION,
            CategoryType.DENSITY,
            CategoryType.VELOCITY_ANGULAR,
            CategoryType.MOMENT_OF_FORCE,
            CategoryType.ACCELERATION_ANGULAR,
            CategoryType.TORQUE
    ),

    /**
     * Declares no member category types, so its categoryTypes list is empty.
     */
    EXPANSION_CONVERTERS(R.string.category_super_expansion, 2130837635, 2130837636);



    private final int nameResId;
    private final int iconResId;
    private final int logoResId;
    private final List<CategoryType> categoryTypes;

    /**
     * Filled on the first getCategories call and returned unchanged by every later call, whatever
     * context is passed then, because enum constants live for the whole process.
     */
    private List<CategoryType> cachedCategories;

    private SuperCategoryType(int nameResId, int iconResId, int logoResId, CategoryType... categoryTypes) {
        this.nameResId = nameResId;
        // Arrays.asList wraps the varargs array in a fixed-size list, so add or remove on the list
        // returned by getCategoryTypes throws UnsupportedOperationException.
        this.categoryTypes = Arrays.asList(categoryTypes);
        this.iconResId = iconResId;
        this.logoResId = logoResId;
    }

    /**
     * Groups are dropped when their visible, filtered category list is empty, so the result can
     * hold fewer entries than values(). The list is presized to the full count anyway.
     */
    public static List<SuperCategoryType> getSortedCategories(final Context context) {
        List<SuperCategoryType> superCategories = new ArrayList<SuperCategoryType>(SuperCategoryType.values().length);
        for (SuperCategoryType superCategoryType : SuperCategoryType.values()) {
            if (!superCategoryType.getCategories(context).isEmpty()) {
                superCategories.add(superCategoryType);
            }
        }
        // Built from the configuration locale so that names compare in the user's language order
        // rather than by raw char codes.
        final Collator collator = Collator.getInstance(context.getResources().getConfiguration().locale);
        Collections.sort(superCategories, new Comparator<SuperCategoryType>() {
            @Override
            public int compare(SuperCategoryType superType1, SuperCategoryType superType2) {
                // Any comparison that involves OTHER_CONVERTERS puts it after its partner:
                // compare(OTHER, HEAT) returns 1 and compare(HEAT, OTHER) returns -1, so it sorts
                // to the end. All other pairs fall through to the collator on upper-cased names.
                return superType1 == SuperCategoryType.OTHER_CONVERTERS ? 1:
                        (superType2 == SuperCategoryType.OTHER_CONVERTERS ? -1: collator.compare(superType1.getName(context).toUpperCase(), superType2.getName(context).toUpperCase()));
            }
        });
        return superCategories;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Resolved on every call, so it follows the current locale.
     */
    public String getName(Context context) {
        return context.getString(nameResId);
    }

    public List<CategoryType> getCategoryTypes() {
        return categoryTypes;
    }

    public List<CategoryType> getCategories(Context context) {

        if (cachedCategories == null) {
            cachedCategories = CategoryTypeHelper.filterVisibleSorted(categoryTypes, context);
        }
        return cachedCategories;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getLogoResId() {
        return logoResId;
    }

}
