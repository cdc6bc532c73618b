// Stand-in for the Cocos2d-x engine's Lua-Java bridge: no Lua VM runs here. An int handle stands
// for a Lua function; the bridge keeps each handle's retain count and records each call with its
// string, so that what reached the Lua side can be read.
package org.cocos2dx.lib;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxLuaJavaBridge
{
    public static final Map<Integer, Integer> retainCounts = new HashMap<>();
    public static final List<Map.Entry<Integer, String>> calls = new ArrayList<>();

    public static void retainLuaFunction(int luaFunctionId)
    {
        retainCounts.merge(luaFunctionId, 1, Integer::sum);
    }

    public static void releaseLuaFunction(int luaFunctionId)
    {
        retainCounts.merge(luaFunctionId, -1, Integer::sum);
    }

    /**
     * The call is only recorded here, while the engine's bridge calls into Lua natively and
     * returns an int.
     */
    public static void callLuaFunctionWithString(int luaFunctionId, String value)
    {
        calls.add(new AbstractMap.SimpleEntry<>(luaFunctionId, value));
    }
}
