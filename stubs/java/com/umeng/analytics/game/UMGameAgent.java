/*
 * Nothing is kept or sent anywhere, so these calls leave no analytics data behind, unlike the
 * Umeng game SDK, which reports such events to Umeng's service.
 */
package com.umeng.analytics.game;

/**
 * Stand-in for the Umeng game analytics service, which cannot be had here: each call prints what
 * it got.
 */
public class UMGameAgent {

    private static void print(String call) {
        System.out.println("UMGameAgent." + call);
    }

    public static void startLevel(String level) {
        print("startLevel " + level);
    }

    public static void failLevel(String level) {
        print("failLevel " + level);
    }

    public static void finishLevel(String level) {
        print("finishLevel " + level);
    }

    public static void pay(float money, float coin, int source) {
        print("pay " + money + " " + coin + " " + source);
    }

    public static void pay(float money, String item, int amount, float price, int source) {
        print("pay " + money + " " + item + " " + amount + " " + price + " " + source);
    }

    public static void buy(String item, int amount, float price) {
        print("buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, float price) {
        print("use " + item + " " + amount + " " + price);
    }

    public static void bonus(float coin, int source) {
        print("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int amount, float price, int source) {
        print("bonus " + item + " " + amount + " " + price + " " + source);
    }

    public static void onProfileSignIn(String userId) {
        print("onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        print("onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        print("onProfileSignOff");
    }
}
