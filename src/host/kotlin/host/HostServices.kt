package host

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import java.util.concurrent.Executor

/**
 * The host's part of the start command: the system's service bookkeeping, which Robolectric leaves out.
 * For a service of the app's own manifest, startService/bindService create the service (one instance
 * per component), deliver onStartCommand, onBind/onRebind and onServiceConnected with the real binder on
 * the main thread as Android does; unbindService delivers onUnbind once no client holds it; a service
 * neither started nor bound any more (stopService, stopSelf, last unbind) is destroyed. Intents for other
 * services are left to Robolectric (recorded, no service created).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class HostContextImpl : ShadowContextImpl() {

    private class Record(val component: ComponentName, val controller: ServiceController<out Service>) {
        val service: Service get() = controller.get()
        var started = false
        var startId = 0
        val connections = LinkedHashMap<ServiceConnection, Intent.FilterComparison>()
        val binders = HashMap<Intent.FilterComparison, IBinder?>()
        val rebind = HashSet<Intent.FilterComparison>()
    }

    companion object {
        private val records = LinkedHashMap<ComponentName, Record>()
        private val main by lazy { Handler(Looper.getMainLooper()) }
        /** Connections bound to the app's own services (shared by every context, as the system's list is). */
        private val bound = HashMap<ServiceConnection, ComponentName>()

        /** The component of one of the app's own services that [intent] names, or null. */
        private fun ownService(intent: Intent?): ComponentName? {
            if (intent == null) return null
            val app = RuntimeEnvironment.getApplication()
            val info = app.packageManager.resolveService(intent, 0)?.serviceInfo ?: return null
            if (info.packageName != app.packageName) return null
            return ComponentName(info.packageName, info.name)
        }

        private fun create(component: ComponentName, intent: Intent): Record {
            records[component]?.let { return it }
            val type = Class.forName(component.className).asSubclass(Service::class.java)
            println("== service created: " + component.shortClassName)
            // Registered before onCreate: the controller runs the looper's waiting tasks (a bind) after it.
            val record = Record(component, Robolectric.buildService(type, Intent(intent).setComponent(component)))
            records[component] = record
            record.controller.create()
            return record
        }

        /** Destroys a service that is neither started nor bound, as the system does. */
        private fun destroyIfUnused(record: Record) {
            if (record.started || record.connections.isNotEmpty() || records[record.component] !== record) return
            records.remove(record.component)
            record.controller.destroy()
            println("== service destroyed: " + record.component.shortClassName)
        }

        /** A service that called stopSelf counts as stopped (called by the runner after each step and idle). */
        fun reapStoppedSelf() {
            for (record in records.values.toList()) {
                if (record.started && shadowOf(record.service).isStoppedBySelf) {
                    record.started = false
                    destroyIfUnused(record)
                }
            }
        }

        /** The running services of the app, for the runner's printout. */
        fun running(): List<String> = records.values.map {
            it.component.shortClassName + (if (it.started) " started" else "") +
                (if (it.connections.isNotEmpty()) " bound(" + it.connections.size + ")" else "")
        }
    }

    private fun start(intent: Intent): ComponentName? {
        val component = ownService(intent) ?: return null
        val copy = Intent(intent)
        main.post {
            val record = create(component, copy)
            record.started = true
            record.service.onStartCommand(copy, 0, ++record.startId)
        }
        return component
    }

    @Implementation
    override fun startService(service: Intent): ComponentName? {
        val own = start(service) ?: return super.startService(service)
        super.startService(service) // keeps Robolectric's record of started services
        return own
    }

    @Implementation
    override fun startForegroundService(service: Intent): ComponentName? {
        val own = start(service) ?: return super.startForegroundService(service)
        super.startForegroundService(service)
        return own
    }

    @Implementation
    override fun stopService(name: Intent): Boolean {
        val component = ownService(name) ?: return super.stopService(name)
        super.stopService(name)
        val record = records[component] ?: return false
        main.post {
            record.started = false
            destroyIfUnused(record)
        }
        return true
    }

    private fun bind(intent: Intent, flags: Int, executor: Executor, connection: ServiceConnection): Boolean {
        val component = ownService(intent) ?: return false
        val filter = Intent.FilterComparison(Intent(intent))
        main.post {
            var record = records[component]
            if (record == null) {
                if (flags and Context.BIND_AUTO_CREATE == 0) return@post
                record = create(component, intent)
            }
            record.connections[connection] = filter
            val binder = if (record.binders.containsKey(filter)) {
                if (record.rebind.remove(filter)) record.service.onRebind(filter.intent)
                record.binders[filter]
            } else {
                record.service.onBind(filter.intent).also { record.binders[filter] = it }
            }
            executor.execute {
                if (record.connections[connection] == null) return@execute
                if (binder != null) connection.onServiceConnected(component, binder) else connection.onNullBinding(component)
            }
        }
        bound[connection] = component
        return true
    }

    @Implementation
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean =
        if (ownService(service) == null) super.bindService(service, conn, flags)
        else bind(service, flags, { main.post(it) }, conn)

    @Implementation
    override fun bindService(service: Intent, flags: Int, executor: Executor, conn: ServiceConnection): Boolean =
        if (ownService(service) == null) super.bindService(service, flags, executor, conn)
        else bind(service, flags, executor, conn)

    @Implementation
    override fun unbindService(conn: ServiceConnection) {
        if (bound.remove(conn) == null) return super.unbindService(conn)
        main.post {
            val record = records.values.firstOrNull { it.connections.containsKey(conn) } ?: return@post
            val filter = record.connections.remove(conn)!!
            // onUnbind once the last client of that intent has gone; true asks for onRebind next time.
            if (record.connections.values.none { it == filter } && record.binders.containsKey(filter)) {
                if (record.service.onUnbind(filter.intent)) record.rebind += filter
            }
            destroyIfUnused(record)
        }
    }
}
