package com.obvonia.usetool;

public final class R {}
