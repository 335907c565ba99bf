/*
 * Configures the Guice bindings so that each injector shares one NetworkManager, one Calculator
 * and one LocationDetector backed by LocationDetectorImpl.
 */
package com.obvonia.usetool;

import com.obvonia.usetool.calculator.Calculator;
import com.obvonia.usetool.network.NetworkManager;
import com.obvonia.usetool.utils.LocationDetector;
import com.obvonia.usetool.utils.LocationDetectorImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class MainModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(NetworkManager.class).in(Singleton.class);
        bind(Calculator.class).in(Singleton.class);
        // Requests for the LocationDetector interface receive the LocationDetectorImpl class.
        bind(LocationDetector.class).to(LocationDetectorImpl.class).in(Singleton.class);
    }

}
