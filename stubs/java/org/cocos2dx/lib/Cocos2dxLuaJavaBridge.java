package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x Lua bridge, which cannot be had here: it prints the Lua global
 * function's name and its argument.
 */
public class Cocos2dxLuaJavaBridge {

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        System.out.println("callLuaGlobalFunctionWithString " + luaFunctionName + " " + value);
        return 0;
    }
}
