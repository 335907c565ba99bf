/*
 * Checks Calculator.calculate against expected doubles for many expression strings. The cases
 * cover operator precedence and associativity, unary minus, postfix ! and %, functions and
 * constants, and number formats, including those ResultFormatter writes. They also cover
 * infinities, the degree/radian preference, and NaN for unreadable input. The Calculator is taken
 * from the RoboGuice injector, and every test starts in radians.
 */
package com.obvonia.usetool.calculator;

import android.app.Application;

import com.obvonia.usetool.io.ResultFormatter;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.utils.AngleType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private static final double NAN = Double.NaN;
    private static final double INF = Double.POSITIVE_INFINITY;

    private Application application;
    private Calculator calculator;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Radians are the baseline here; degreeModeConvertsTrigArguments switches to degrees and
        // then back.
        PreferenceHelper.getInstance(application).setAngleType(AngleType.RAD);
        // As the app gets it: MainModule's singleton from the RoboGuice injector.
        calculator = RoboGuice.getInjector(application).getInstance(Calculator.class);
    }

    /**
     * Arguments alternate as expected value, then expression, and the expression doubles as the
     * assertion message. An odd count throws on the missing expression. assertEquals with a delta
     * treats NaN as equal to NaN, and same-signed infinities as equal, so the NAN and INF cases
     * can pass.
     */
    private void check(Object... expectedAndExpression) {
        for (int i = 0; i < expectedAndExpression.length; i += 2) {
            String expression = (String) expectedAndExpression[i + 1];
            assertEquals(expression, (Double) expectedAndExpression[i], calculator.calculate(expression), 1e-9);
        }
    }

    @Test
    public void binaryOperatorsFollowPrecedence() {
        // "10-4-3" = 3 shows minus is left-associative. "2^3^2" = 2^9 = 512 shows ^ is
        // right-associative. "2(3)" = 6 is an implicit product.
        check(7.0, "1+2×3", 9.0, "(1+2)×3", 3.0, "10-4-3", 1.0, "8/4/2", 3.5, "7*2÷4",
                512.0, "2^3^2", 18.0, "2×3^2", 6.0, "2(3)");
    }

    @Test
    public void unaryMinus() {
        // "-3^2" = -9, so the minus applies after the power. "2^-1" = 0.5 shows a minus is
        // accepted right after an operator.
        check(-9.0, "-3^2", -6.0, "2×-3", -1.0, "2+-3", 0.5, "2^-1", -40.0, "(-40.0)*9/5+32", 3.0, "-(-3)");
    }

    @Test
    public void postfixFactorialAndPercent() {
        // "2^3!" = 2^6 = 64, so the factorial is taken before the power. "171!" exceeds the double
        // range, while "2.5!" and "(-1)!" give NaN.
        check(120.0, "5!", 7.0, "3!+1", 0.5, "50%", 20.0, "200×10%", 64.0, "2^3!", INF, "171!", NAN, "2.5!", NAN, "(-1)!");
    }

    @Test
    public void functionsAndConstants() {
        check(1.0, "sin(π/2)", 1.0, "cos(0)", 1.0, "tan(π/4)", 0.0, "sinh(0)", 1.0, "cosh(0)", 0.0, "tanh(0)",
                1.0, "ln(e)", 3.0, "log(1000)", 4.0, "√(16)", Math.PI, "toRadians(180)",
                2 * Math.E, "2e", 2 * Math.PI, "2π", Math.E * Math.PI, "eπ");
    }

    @Test
    public void readsNumbersAsFormulasAndResultsWriteThem() {
        ResultFormatter formatter = new ResultFormatter(application);
        check(1.0E-4, String.valueOf(1.0E-4), 1.0E15, String.valueOf(1.0E15), 2e5, "2e5", 2e-5, "2e-5",
                1.5e-9, formatter.format(1.5e-9), -2.5e13, formatter.format(-2.5e13), 5.0, "5.", 0.5, ".5",
                INF, "(Infinity)*1000", -INF, "-Infinity", INF, "∞+3", -INF, "-∞", NAN, "(NaN)");
    }

    @Test
    public void overflowGivesInfinity() {
        check(INF, "1/0", -INF, "-1/0", INF, "10^400");
    }

    @Test
    public void degreeModeConvertsTrigArguments() {
        PreferenceHelper.getInstance(application).setAngleType(AngleType.DEG);
        // In degrees, "2sin(90)" is 2 × 1 = 2.
        check(0.5, "sin(30)", 1.0, "cos(60)+sin(30)", 2.0, "2sin(90)", 1.0, "tan(45)");
        PreferenceHelper.getInstance(application).setAngleType(AngleType.RAD);
        // Back in radians, the argument is used as is.
        check(Math.sin(30), "sin(30)");
    }

    @Test
    public void unreadableInputGivesNaN() {
        // Both null and "" give NaN, as does "0/0".
        check(NAN, "", NAN, null, NAN, "sin()", NAN, "2×", NAN, "abc(2)", NAN, "1.2.3", NAN, ".", NAN, "2)", NAN, "0/0");
    }
}
