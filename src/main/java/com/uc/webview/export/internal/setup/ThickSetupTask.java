/*
 * Sets up the kernel from one or more load units and checks each of them. run either reuses the
 * current unit or, when SetupCore2 is not ready or no unit is set, gathers units from a so/res
 * pair and a kernel directory for runUnits. Each unit gets a ThickCheckTask whose pre-checks
 * submit the version and old-kernel checks; its shared TaskObserver starts the so and pak checks
 * when the old-kernel check reports code 2.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.internal.utility.SetupUtils;
import function.Functions.ThrowingFunction;
import tracing.StatsReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThickSetupTask extends BaseSetupTask {
    @Override
    public final void inject(String path, Object func) {
        // An empty path or null function is a no-op. Otherwise the function must return Boolean
        // true; false, null, a non-Boolean result or any exception it throws all end as
        // UCSetupException 4031.
        if (!SetupUtils.isEmpty(path) && func != null) {
            try {
                Boolean check = (Boolean) ((ThrowingFunction) func).apply(path);
                if (!check) throw new UCSetupException(4031, "inject failed.");
            } catch (Exception e) {
                throw new UCSetupException(4031, e);
            }
        }
    }

    @Override
    public final void run() {
        StatsReporter.record(279);
        if (!SetupCore2.isReady() || unit == null) {
            Context context = (Context) params.get("CONTEXT");
            List loadUnits;
            // Units are gathered under the SetupUtils class lock, but runUnits is called only
            // after the lock is released.
            synchronized (SetupUtils.class) {
                ArrayList units = new ArrayList<>();
                loadUnits = units;
                StatsReporter.record(283);
                // The so/res pair, when given, is added first, ahead of units from ucmKrlDir; a
                // null unit is skipped.
                if (!SetupUtils.isEmpty((String) params.get("soFilePath"))) {
                    LoadUnit soUnit = SetupUtils.createLoadUnit(context, null, (String) params.get("soFilePath"),
                            (String) params.get("resFilePath"), null);
                    if (soUnit != null) {
                        units.add(soUnit);
                    }
                }
                String kernelDir = (String) params.get("ucmKrlDir");
                if (!SetupUtils.isEmpty(kernelDir)) {
                    // collectLoadUnits receives the list built so far, and its return value
                    // replaces it.
                    loadUnits = SetupUtils.collectLoadUnits(context, new File(kernelDir), loadUnits);
                }
                StatsReporter.record(284);
            }
            runUnits(loadUnits);
        } else {
            runUnit(unit);
        }
        StatsReporter.record(280);
    }

    @Override
    public final SetupStep createTask(LoadUnit unit) {
        return new ThickCheckTask(this, unit);
    }

    public final class ThickCheckTask extends SetupStep {
        public final TaskObserver observer = new TaskObserver(this);

        public ThickCheckTask(LoadTask task, LoadUnit unit) {
            super(task, unit);
        }

        @Override
        public final boolean runPreChecks() {
            StatsReporter.record(298);
            Context context = (Context) task.getParam("CONTEXT");
            // inner is true unless sdk_setup is true; it gates the version check and is passed as
            // reload to the old-kernel check.
            boolean inner = !SetupUtils.isTrue((Boolean) ThickSetupTask.this.params.get("sdk_setup"));
            if (inner) {
                CheckTaskFactory.getFactory();
                runCheck(CheckTaskFactory.CheckType.CHECK_VERSION, new CheckTaskFactory.CheckTask<>(new CheckVersionCallable(this, context), observer), observer);
            }
            CheckTaskFactory.getFactory();
            // The old-kernel check is always submitted; the so and pak checks start from the
            // observer, not from here.
            runCheck(CheckTaskFactory.CheckType.CHECK_OLD_KERNEL, new CheckTaskFactory.CheckTask<>(new CheckOldKernelCallable(this, context, inner), observer), observer);
            StatsReporter.record(299);
            return true;
        }

        @Override
        public final void runVerifyChecks() {
            StatsReporter.record(300);
            Context context = (Context) task.getParam("CONTEXT");
            Integer policy = (Integer) task.getParam("VERIFY_POLICY");
            StatsReporter.record(302);
            StatsReporter.record(303);
            // Policy bits choose the checks: 8 runs the so check and 32 the pak check, so 40
            // (8|32) runs both and 8 only the so check; a null policy runs neither.
            if (policy != null && (policy & 8) != 0) {
                CheckTaskFactory.getFactory();
                runCheck(CheckTaskFactory.CheckType.CHECK_SO, new CheckTaskFactory.CheckTask<>(new CheckSoCallable(this, context, policy), observer), observer);
            }
            StatsReporter.record(304);
            if (policy != null && (policy & 32) != 0) {
                CheckTaskFactory.getFactory();
                runCheck(CheckTaskFactory.CheckType.CHECK_PAK, new CheckTaskFactory.CheckTask<>(new CheckPakCallable(this, context, policy), observer), observer);
            }
            StatsReporter.record(301);
        }
    }
}
