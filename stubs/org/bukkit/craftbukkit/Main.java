// Example launcher for the stand-in server: loads the plug-in, ticks 20 times a second, runs console commands.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {
    // Usage: Main [plugin folder, default run/plugins]. "stop" or the end of input disables the plug-in and exits.
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s %4$s] %5$s%6$s%n");
        CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "run/plugins"));
        JavaPlugin plugin = server.loadPlugin();
        Queue<String> commands = new ConcurrentLinkedQueue<>();
        Thread ticker = new Thread(() -> {
            // Console commands run on the server thread at the start of a tick, as on a real server.
            for (long next = System.nanoTime(); !Thread.currentThread().isInterrupted(); next += 50_000_000L) {
                for (String command; (command = commands.poll()) != null; ) {
                    try {
                        server.dispatchCommand(server.getConsoleSender(), command);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                server.tick();
                LockSupport.parkNanos(next + 50_000_000L - System.nanoTime());
            }
        }, "Server thread");
        ticker.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.isBlank()) commands.add(line.trim());
        }
        while (!commands.isEmpty()) Thread.sleep(50);
        ticker.interrupt();
        ticker.join();
        server.disablePlugin(plugin);
        System.exit(0);
    }
}
