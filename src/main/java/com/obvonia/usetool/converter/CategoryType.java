/*
 * Enumerates converter categories, each holding resource ids for its name, unit names, unit hints
 * and to/from formula string arrays, plus optional icon and image ids. Constants built with the
 * five-id constructor are full categories with no icon, image or parent. Each constant declared
 * after CALCULATOR carries an icon and an image. It is either hidden with itself as parent, or it
 * points to a full category as parent, which also hides that parent. The hidden flag, the image id
 * and the tinted drawable are mutable fields shared by every user of the enum, and getImageResId
 * fills a missing image through CategoryTypeHelper.findChild.
 */
package com.obvonia.usetool.converter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvonia.usetool.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

public enum CategoryType {
    // name string, unit names, unit hints, unit to formulas, unit from formulas
    ELECTRIC_RESISTANCE(2131099741, 2131230764, 2131230886, 2131230888, 2131230887),
    CURRENT(2131099730, 2131230758, 2131230859, 2131230861, 2131230860),
    ELECTRIC_FIELD_STRENGTH(2131099739, 2131230762, 2131230880, 2131230882, 2131230881),
    ELECTROSTATIC_CAPACITANCE(2131099744, 2131230766, 2131230892, 2131230894, 2131230893),
    VOLUME_CHARGE_DENSITY(2131099860, 2131230779, 2131231046, 2131231048, 2131231047),
    ELECTRIC_POTENTIAL(2131099740, 2131230763, 2131230883, 2131230885, 2131230884),
    ELECTRIC_CONDUCTANCE(2131099737, 2131230760, 2131230874, 2131230876, 2131230875),
    SURFACE_CHARGE_DENSITY(2131099835, 2131230776, 2131231012, 2131231014, 2131231013),
    ELECTRIC_CONDUCTIVITY(2131099738, 2131230761, 2131230877, 2131230879, 2131230878),
    CHARGE(2131099712, 2131230757, 2131230850, 2131230852, 2131230851),
    ELECTRIC_RESISTIVITY(2131099742, 2131230765, 2131230889, 2131230891, 2131230890),
    LINEAR_CHARGE_DENSITY(2131099779, 2131230768, 2131230940, 2131230942, 2131230941),
    LINEAR_CURRENT_DENSITY(2131099780, 2131230769, 2131230943, 2131230945, 2131230944),
    SURFACE_CURRENT_DENSITY(2131099836, 2131230777, 2131231015, 2131231017, 2131231016),
    INDUCTANCE(2131099772, 2131230767, 2131230934, 2131230936, 2131230935),
    TYPOGRAPHY(2131099851, 2131230778, 2131231036, 2131231038, 2131231037),
    VOLUME_LUMBER(2131099861, 2131230780, 2131231050, 2131231052, 2131231051),
    DATA_TRANSFER(2131099732, 2131230759, 2131230865, 2131230867, 2131230866),
    PREFIXES(2131099804, 2131230774, 2131230982, 2131230984, 2131230983),
    MAGNETIC_FIELD_STRENGTH(2131099784, 2131230770, 2131230952, 2131230954, 2131230953),
    MAGNETIC_FLUX(2131099785, 2131230771, 2131230955, 2131230960, 2131230959),
    MAGNETOMOTIVE_FORCE(2131099788, 2131230773, 2131230961, 2131230963, 2131230962),
    MAGNETIC_FLUX_DENSITY(2131099786, 2131230772, 2131230956, 2131230958, 2131230957),
    /**
     * Becomes hidden once DEFAULT_LENGTH is constructed, because that constant names it as parent;
     * its zero image id is later filled from DEFAULT_LENGTH.
     */
    SPEED(2131099834, 2131230775, 2131231006, 2131231011, 2131231010),
    PRESSURE(2131099805, 2131230815, 2131230985, 2131230987, 2131230986),
    LENGTH(2131099776, 2131230806, 2131230937, 2131230939, 2131230938),
    FORCE(2131099755, 2131230797, 2131230907, 2131230909, 2131230908),
    AREA(2131099705, 2131230787, 2131230847, 2131230849, 2131230848),
    POWER(2131099803, 2131230814, 2131230979, 2131230981, 2131230980),
    DATA(2131099731, 2131230790, 2131230862, 2131230864, 2131230863),
    MASS(2131099790, 2131230809, 2131230964, 2131230969, 2131230968),
    VOLUME(2131099859, 2131230831, 2131231045, 2131231053, 2131231049),
    ENERGY(2131099745, 2131230793, 2131230895, 2131230897, 2131230896),
    TIME(2131099845, 2131230827, 2131231030, 2131231032, 2131231031),
    FUEL_CONSUMPTION(2131099759, 2131230799, 2131230913, 2131230921, 2131230920),
    ANGLE(2131099704, 2131230786, 2131230844, 2131230846, 2131230845),
    FUEL_EFFICIENCY_VOLUME(2131099761, 2131230801, 2131230917, 2131230919, 2131230918),
    HEAT_FLUX_DENSITY(2131099768, 2131230803, 2131230925, 2131230927, 2131230926),
    THERMAL_EXPANSION(2131099844, 2131230826, 2131231027, 2131231029, 2131231028),
    TEMPERATURE_INTERVAL(2131099839, 2131230824, 2131231021, 2131231023, 2131231022),
    THERMAL_CONDUCTIVITY(2131099843, 2131230825, 2131231024, 2131231026, 2131231025),
    HEAT_TRANSFER_COEFFICIENT(2131099769, 2131230804, 2131230928, 2131230930, 2131230929),
    SPECIFIC_HEAT_CAPACITY(2131099832, 2131230820, 2131231000, 2131231002, 2131231001),
    FUEL_EFFICIENCY_MASS(2131099760, 2131230800, 2131230914, 2131230916, 2131230915),
    HEAT_DENSITY(2131099767, 2131230802, 2131230922, 2131230924, 2131230923),

    // radioactivity
    RADIATION_ACTIVITY(2131099810, 2131230818, 2131230992, 2131230994, 2131230993),
    RADIATION(2131099808, 2131230816, 2131230988, 2131230999, 2131230998),
    RADIATION_EXPOSURE(2131099811, 2131230819, 2131230995, 2131230997, 2131230996),
    RADIATION_ABSORBED_DOSE(2131099809, 2131230817, 2131230989, 2131230991, 2131230990),

    FLOW(2131099751, 2131230794, 2131230898, 2131230906, 2131230899),
    VISCOSITY_DYNAMIC(2131099857, 2131230829, 2131231039, 2131231041, 2131231040),
    FLOW_MOLAR(2131099753, 2131230796, 2131230903, 2131230905, 2131230904),
    CONCENTRATION_MOLAR(2131099718, 2131230788, 2131230853, 2131230855, 2131230854),
    SURFACE_TENSION(2131099837, 2131230823, 2131231018, 2131231020, 2131231019),

    PERMEABILITY(2131099802, 2131230813, 2131230976, 2131230978, 2131230977),
    FLOW_MASS(2131099752, 2131230795, 2131230900, 2131230902, 2131230901),
    CONCENTRATION_SOLUTION(2131099719, 2131230789, 2131230856, 2131230858, 2131230857),
    MASS_FLUX_DENSITY(2131099791, 2131230810, 2131230965, 2131230967, 2131230966),
    VISCOSITY_KINEMATIC(2131099858, 2131230830, 2131231042, 2131231044, 2131231043),

    // optics
    LUMINANCE(2131099782, 2131230807, 2131230946, 2131230948, 2131230947),
    ILLUMINATION(2131099771, 2131230805, 2131230931, 2131230933, 2131230932),
    DIGITAL_IMAGE_RESOLUTION(2131099735, 2131230792, 2131230871, 2131230873, 2131230872),
    LUMINOUS_INTENSITY(2131099783, 2131230808, 2131230949, 2131230951, 2131230950),

    // frequency&wavelength
    FREQUENCY_WAVELENGTH(2131099758, 2131230798, 2131230910, 2131230912, 2131230911),

    MOMENT_OF_INERTIA(2131099795, 2131230812, 2131230973, 2131230975, 2131230974),
    SPECIFIC_VOLUME(2131099833, 2131230821, 2131231003, 2131231005, 2131231004),

    ACCELERATION(2131099695, 2131230784, 2131230838, 2131230843, 2131230842),
    DENSITY(2131099733, 2131230791, 2131230868, 2131230870, 2131230869),
    VELOCITY_ANGULAR(2131099854, 2131230822, 2131231007, 2131231009, 2131231008),
    MOMENT_OF_FORCE(2131099794, 2131230811, 2131230970, 2131230972, 2131230971),
    ACCELERATION_ANGULAR(2131099696, 2131230785, 2131230839, 2131230841, 2131230840),
    TORQUE(2131099847, 2131230828, 2131231033, 2131231035, 2131231034),

    /**
     * Hidden with itself as parent and zero unit and formula ids, so the unit and formula getters
     * return empty arrays; isCalculator is true only here.
     */
    CALCULATOR(2131099707, 2130837647, 2130837648, 0, 0, 0, 0, true),

    // Default categories take their full category as parent
    DEFAULT_LENGTH(2131099776, 2130837674, 2130837675, 2131230739, 2131230740, 2131231119, 2131231118, LENGTH),
    /**
     * Standalone: true with no parent makes the constructor set TEMPERATURE as its own parent, so
     * CategoryTypeHelper.findChild(TEMPERATURE) returns TEMPERATURE itself.
     */
    TEMPERATURE(2131099838, 2130837697, 2130837698, 2131230751, 2131230752, 2131231135, 2131231134, true),
    DEFAULT_TIME(2131099845, 2130837699, 2130837700, 2131230753, 2131230754, 2131231137, 2131231136, TIME),
    DEFAULT_VOLUME(2131099859, 2130837703, 2130837704, 2131230755, 2131230756, 2131231139, 2131231138, VOLUME),
    DEFAULT_MASS(2131099790, 2130837680, 2130837681, 2131230743, 2131230744, 2131231123, 2131231122, MASS),
    DEFAULT_ANGLE(2131099704, 2130837643, 2130837644, 2131230725, 2131230726, 2131231105, 2131231104, ANGLE),
    DEFAULT_AREA(2131099705, 2130837645, 2130837646, 2131230720, 2131230721, 2131231098, 2131231097, AREA),
    DEFAULT_DATA(2131099731, 2130837651, 2130837652, 2131230723, 2131230724, 2131231103, 2131231102, DATA),
    DEFAULT_SPEED(2131099834, 2130837695, 2130837696, 2131230749, 2131230750, 2131231133, 2131231132, SPEED),
    DEFAULT_PRESSURE(2131099805, 2130837689, 2130837690, 2131230746, 2131230747, 2131231128, 2131231127, PRESSURE),
    DEFAULT_ENERGY(2131099745, 2130837656, 2130837657, 2131230729, 2131230730, 2131231109, 2131231108, ENERGY),

    DESIGN_METRICS(2131099734, 2130837654, 2130837655, 2131230727, 2131230728, 2131231107, 2131231106, true),
    DEFAULT_FLOW(2131099751, 2130837660, 2130837661, 2131230731, 2131230732, 2131231111, 2131231110, FLOW),
    DEFAULT_LUMINANCE(2131099782, 2130837668, 2130837669, 2131230741, 2131230742, 2131231121, 2131231120, LUMINANCE),
    DEFAULT_FUEL_CONSUMPTION(2131099759, 2130837666, 2130837667, 2131230735, 2131230736, 2131231115, 2131231114, FUEL_CONSUMPTION),

    ANDROID_METRICS(2131099703, 2130837641, 2130837642, 2131230832, 2131231094, 2131231096, 2131231095, true),
    /**
     * Self-parented like TEMPERATURE; CategoryTypeComparator sorts it right after CALCULATOR.
     */
    CURRENCY(2131099724, 2130837649, 2130837650, 2131230722, 2131231099, 2131231101, 2131231100, true),
    KITCHEN(2131099775, 2130837672, 2130837673, 2131230737, 2131230738, 2131231117, 2131231116, true),
    DEFAULT_FORCE(2131099755, 2130837664, 2130837665, 2131230733, 2131230734, 2131231113, 2131231112, FORCE),
    DEFAULT_POWER(2131099803, 2130837687, 2130837688, 2131230745, 2131231124, 2131231126, 2131231125, POWER),
    SOUND(2131099831, 2130837693, 2130837694, 2131230748, 2131231129, 2131231131, 2131231130, true );

    /**
     * Enum static fields initialize only after every constant is built, so constructors must not
     * read calculatorArray or calculatorList.
     */
    protected static CategoryType[] calculatorArray = {CategoryType.CALCULATOR};
    protected static List<CategoryType> calculatorList = Arrays.asList(calculatorArray);
    protected final int nameResId;
    protected int iconResId;
    /**
     * Not final: getImageResId overwrites a zero value with one borrowed from the parent or a
     * child, caching it for later calls.
     */
    protected int imageResId;
    protected final int unitNamesResId;
    protected final int toFormulasResId;
    protected final int fromFormulasResId;
    protected final int unitHintsResId;
    /**
     * Set by the constructor, but setHidden can flip it later, including from a child constant's
     * constructor.
     */
    protected boolean hidden;
    protected Drawable drawable;
    /**
     * Built once by getTintedDrawable from the first caller's Context and reused afterward.
     */
    protected Drawable tintedDrawable;
    /**
     * Null for plain full categories, this for standalone hidden ones, or the full category that a
     * DEFAULT_ constant stands for.
     */
    protected CategoryType parent;

    /**
     * Five-id form for full categories: icon and image 0, no parent, visible; it stays visible
     * unless a later constant names it as parent.
     */
    CategoryType(int nameResource, int unitNames, int unitHints, int toFormulas, int fromFormulas) {
        this(nameResource, 0, 0, unitNames,unitHints, toFormulas, fromFormulas, null, false);
    }

    /**
     * Parameter order here is names, hints, to formulas, from formulas, so constants must follow
     * that order too.
     */
    CategoryType(int nameResource, int iconResource, int imageResId, int unitNames, int unitHints, int toFormulas, int fromFormulas) {
        this(nameResource, iconResource, imageResId, unitNames, unitHints, toFormulas, fromFormulas, null, false);
    }

    /**
     * Hidden is derived from the parent being present, so any non-null parent gives a hidden
     * constant and, through the main constructor, a hidden parent.
     */
    CategoryType(int nameResource, int iconResource, int imageResId, int unitNamesResId, int unitHintsResId, int toFormulasResId, int fromFormulasResId, CategoryType parent) {
        this(nameResource, iconResource, imageResId, unitNamesResId, unitHintsResId, toFormulasResId, fromFormulasResId, parent, parent != null);
    }

    CategoryType(int nameResource, int iconResource, int imageResId, int unitNamesResId, int unitHintsResId, int toFormulasResId, int fromFormulasResId, CategoryType parent, boolean hidden) {
        this.nameResId = nameResource;
        this.iconResId = iconResource;
        this.imageResId = imageResId;
        this.unitNamesResId = unitNamesResId;
        this.toFormulasResId = toFormulasResId;
        this.fromFormulasResId = fromFormulasResId;
        this.unitHintsResId = unitHintsResId;
        this.parent = parent;
        // Writes into the already-built parent: for example, DEFAULT_MASS passes MASS with hidden
        // true, so MASS.getHidden() becomes true.
        if (parent != null) {
            parent.setHidden(hidden);
        }
        this.hidden = hidden;
        // Self-parenting keeps parent non-null for standalone hidden constants, so
        // CategoryTypeHelper counts them as selectable while getParentTypes skips them because
        // category equals parent.
        if (hidden && parent == null) {
            this.parent = this;
        }
    }

    /**
     * Standalone form: with hidden true the main constructor sets parent to this; with false,
     * parent stays null.
     */
    CategoryType(int nameResource, int iconResource, int imageResId, int unitNamesResId, int unitHintsResId, int toFormulasResId, int fromFormulasResId, boolean hidden) {
        this(nameResource, iconResource, imageResId, unitNamesResId, unitHintsResId, toFormulasResId,fromFormulasResId, null, hidden);
    }

    public int getIconResId() {
        return this.iconResId;
    }

    /**
     * Changes state seen by every caller, since each constant is one shared instance.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Returns an empty array without touching resources when the id is 0, as for CALCULATOR;
     * otherwise it loads the array on each call without caching, like the other array getters.
     */
    public String[] getUnitNames(Context context) {
        if (this.unitNamesResId == 0) {
            return new String[0];
        }
        return context.getResources().getStringArray(this.unitNamesResId);
    }

    public CategoryType getParent() {
        return this.parent;
    }

    public String[] getToFormulas(Context context) {
        if(toFormulasResId == 0) {
            return new String[0];
        }
        return context.getResources().getStringArray(toFormulasResId);
    }

    /**
     * Fills a zero id once and stores it. A constant with a parent copies the parent's image,
     * while a parentless full category copies the image of its first selectable child. For
     * example, LENGTH has image 0 and no parent, findChild returns DEFAULT_LENGTH, and that
     * constant's image id is stored in LENGTH. A full category that no constant points to, such as
     * CURRENT, keeps 0.
     */
    public int getImageResId() {
        if(imageResId == 0 && parent != null) {
            imageResId = parent.getImageResId();
        } else if(imageResId == 0) {
            CategoryType child = CategoryTypeHelper.findChild(this);
            if (child != null) {
                imageResId = child.getImageResId();
            }
        }
        return imageResId;
    }

    public String[] getFromFormulas(Context context) {
        if (fromFormulasResId == 0) {
            return new String[0];
        }
        return context.getResources().getStringArray(fromFormulasResId);
    }

    /**
     * True only for CALCULATOR, the single element of calculatorList.
     */
    public boolean isCalculator() {
        return calculatorList.contains(this);
    }

    public String[] getUnitHints(Context context) {
        if (unitHintsResId == 0) {
            return new String[0];
        }
        return context.getResources().getStringArray(unitHintsResId);
    }

    public boolean getHidden() {
        return this.hidden;
    }

    /**
     * Looked up on each call, so it follows the current locale resources.
     */
    public String getName(Context context) {
        return context.getString(nameResId);
    }

    /**
     * Returns null when no image id resolves, as for CURRENT; otherwise it loads a new Drawable
     * from resources on each call, unlike getTintedDrawable.
     */
    public Drawable getDrawable(Context context) {
        if (getImageResId() == 0 ) {
            return null;
        }

        return context.getResources().getDrawable(getImageResId());
    }

    /**
     * Null for constants with icon id 0, which covers every five-id constant. The first call
     * combines the icon and the resolved image through ViewUtils.tintDrawable and stores the
     * result, so later calls return that same object whatever Context they pass.
     */
    public Drawable getTintedDrawable(Context context) {
        if (iconResId == 0) {
            return null;
        }
        if (tintedDrawable == null) {
            Drawable tinter = context.getResources().getDrawable(iconResId);
            Drawable image = getDrawable(context);
            tintedDrawable = ViewUtils.tintDrawable(image, tinter);
        }
        return tintedDrawable;
    }
}
