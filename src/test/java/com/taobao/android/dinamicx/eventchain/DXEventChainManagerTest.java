/*
 * Builds a DinamicX event chain by hand and runs it through DXEventChainManager, with test
 * abilities put straight into the AKAbilityEngine's ability center. The "onTap" chain sits on a
 * widget node tagged onto a view, and the chain context reaches that view and the manager only
 * through weak references. Each test ability records what DXLastdataParser reads from the shared
 * runtime context when it runs, so the seen list shows both which steps ran and the data each
 * received. Steps link through their next field in $(name) form, and an empty next ends that
 * step's line.
 */
package com.taobao.android.dinamicx.eventchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.AKAbilityEngine;
import com.taobao.android.abilitykit.AKAbilityError;
import com.taobao.android.abilitykit.AKAbilityErrorResult;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityFinishedResult;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXEngineContext;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXLastdataParser;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DinamicX event chains: "main" runs first, each step's result is the next step's lastData; an interrupt ends the chain. */
@RunWith(RobolectricTestRunner.class)
public class DXEventChainManagerTest {
    /**
     * Reaches the manager through config.abilityEngine; its ability center is filled per test.
     */
    private final AKAbilityEngine engine = new AKAbilityEngine();
    /**
     * One runtime context shared by the widget node and by every lastData read, in the abilities
     * and in the asserts.
     */
    private final DXRuntimeContext runtime = new DXRuntimeContext();
    private final DXEventChain chain = new DXEventChain("onTap", 2);
    /**
     * Filled by the recording abilities; its size counts the steps that ran them.
     */
    private final List<Object> seen = new ArrayList<>();
    // The chain context holds these weakly, as the engine's views and managers are.
    private DXEventChainManager manager;
    private View view;

    /**
     * Must run before executeEventChain, since the manager is only created here. It wires the
     * config to the engine, puts the chain under "onTap" on a node whose runtime context points
     * back to it, and tags the view with that node under TAG_WIDGET_NODE. The manager and view are
     * stored in fields so that the weak references in the context stay valid while the test runs.
     */
    private DXEventChainContext chainContext() {
        DXEngineConfig config = new DXEngineConfig("test");
        config.abilityEngine = engine;
        manager = new DXEventChainManager(new DXEngineContext(config));
        DXWidgetNode node = new DXWidgetNode();
        node.dxEventChains = new DXEventChains();
        node.dxEventChains.dxEventChainMap.put("onTap", chain);
        node.dXRuntimeContext = runtime;
        runtime.widgetNode = new WeakReference<>(node);
        view = new View(RuntimeEnvironment.getApplication());
        view.setTag(DXWidgetNode.TAG_WIDGET_NODE, node);
        DXEventChainContext context = new DXEventChainContext();
        context.viewWeakReference = new WeakReference<>(view);
        context.dxEventChainManager = new WeakReference<>(manager);
        context.expressionSourceContext = new DXEventChainExpressionSourceContext();
        return context;
    }

    /**
     * Adds a named step whose content is {"type":"<type>","params":{}}. For example,
     * step("main","a","$(second)") makes main run ability "a" and then go to second.
     */
    private void step(String name, String type, String next) {
        DXAtomicEventNode node = new DXAtomicEventNode();
        node.type = type;
        node.atomEventContent = "{\"type\":\"" + type + "\",\"params\":{}}";
        node.next = next;
        chain.atomicEventNodes.put(name, node);
    }

    /** An ability that records the lastData it sees, then returns {"step": n}. */
    private void ability(String type, AKAbilityExecuteResult fixed) {
        // The factory returns a new AbilityType each time. Without a fixed result, it returns
        // {"step": n}, where n is the size of seen after recording, so the first run returns step
        // 1 and the second returns step 2.
        engine.abilityCenter.abilityKits.put(type, context -> new DXAtomicEventNode.AbilityType() {
            @Override
            public AKAbilityExecuteResult onExecuteWithData(Object... args) {
                // lastData is read before this step returns, so each entry is the previous step's
                // result.
                seen.add(new DXLastdataParser().getData(runtime));
                if (fixed != null) {
                    return fixed;
                }
                AKAbilityFinishedResult result = new AKAbilityFinishedResult();
                result.result = new JSONObject();
                result.result.put("step", seen.size());
                return result;
            }
        });
    }

    @Test
    public void stepsPassTheirResultOn() {
        step("main", "a", "$(second)");
        step("second", "a", "");
        ability("a", null);
        DXEventChainContext context = chainContext();

        manager.executeEventChain("onTap", context);

        assertEquals(2, seen.size());
        // main sees no lastData (null); second sees main's {"step":1}. After the chain ends, the
        // runtime holds second's {"step":2}.
        assertNull(seen.get(0));
        assertEquals(1, ((JSONObject) seen.get(1)).get("step"));
        assertEquals(2, ((JSONObject) new DXLastdataParser().getData(runtime)).get("step"));
        // The manager is expected to hand the context's expression source context to the runtime
        // context.
        assertSame(context.expressionSourceContext, runtime.eventChainExpressionSourceContext);
    }

    @Test
    public void asyncStepGoesOnFromItsCallback() {
        DXAtomicEventNode.DxAbilityExecuteCallback[] later = new DXAtomicEventNode.DxAbilityExecuteCallback[1];
        step("main", "async", "");
        step("second", "a", "");
        engine.abilityCenter.abilityKits.put("async", context -> new DXAtomicEventNode.AbilityType() {
            @Override
            public AKAbilityExecuteResult onExecuteWithData(Object... args) {
                // The third argument is the callback the chain waits on. The ability returns an
                // empty finished result, and main's empty next leaves second to be reached only
                // through that callback.
                later[0] = (DXAtomicEventNode.DxAbilityExecuteCallback) args[2];
                return new AKAbilityFinishedResult();
            }
        });
        ability("a", null);
        DXEventChainContext context = chainContext();
        manager.executeEventChain("onTap", context);

        DXEventChainResult done = new DXEventChainResult();
        done.resultData = new JSONObject();
        done.resultData.put("step", 7);
        ((DXEventChainCallback) later[0].chainCallback).callback("$(second)", done);

        // The async ability doesn't record, so the single entry comes from second. It holds the 7
        // passed through the callback, not anything from the async ability's own result.
        assertEquals(1, seen.size());
        assertEquals(7, ((JSONObject) seen.get(0)).get("step"));
    }

    @Test
    public void interruptStopsTheChain() {
        // Reports both an error and an interrupt, which is the case that must end the chain.
        AKAbilityErrorResult interrupt = new AKAbilityErrorResult() {
            @Override
            public boolean hasError() {
                return true;
            }

            @Override
            public boolean isInterrupt() {
                return true;
            }
        };
        // The error code and text are only payload; the interrupt comes from isInterrupt()
        // returning true.
        interrupt.result = new AKAbilityError(10, "cancelled");
        step("main", "stop", "$(second)");
        step("second", "a", "");
        ability("stop", interrupt);
        ability("a", null);

        DXEventChainContext context = chainContext();
        DXEventChainResult result = manager.executeEventChain("onTap", context);

        // The interrupted chain is expected to report state 2. Only main recorded, because the
        // stop ability records before returning and second never ran.
        assertEquals(2, result.state);
        assertEquals("only main ran", 1, seen.size());
    }

    @Test
    public void stepWithoutParamsRuns() {
        step("main", "a", "");
        // Replaces the content with one that has no params key; the step must still run its
        // ability.
        chain.atomicEventNodes.get("main").atomEventContent = "{\"type\":\"a\"}";
        ability("a", null);
        DXEventChainContext context = chainContext();

        manager.executeEventChain("onTap", context);

        assertEquals(1, seen.size());
    }

    @Test
    public void unregisteredAbilityFailsAndTheChainGoesOn() {
        // No ability is registered for "none", yet the chain is expected to go on to second. The
        // single entry in seen is second's.
        step("main", "none", "$(second)");
        step("second", "a", "");
        ability("a", null);
        DXEventChainContext context = chainContext();

        manager.executeEventChain("onTap", context);

        assertEquals("second ran", 1, seen.size());
    }
}
