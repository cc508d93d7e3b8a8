/*
 * Formats and broadcasts staff alerts about a player, keeps a recent-alert history on the plugin,
 * and runs the kick flow. Every send path ends in broadcast, which messages online players who
 * hold lpx.alerts and are not in disabledAlerts, and logs the text at INFO. Per-player sends first
 * pass isOnCooldown or an isFinished check. The Setting and CheckType overloads also push an
 * AlertEntry onto plugin.getAlerts(), capped at 27 entries. alertRateLimited uses the shared
 * lastBroadcast stamp instead.
 */
package LPX;

import com.google.common.collect.Lists;

import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AlertManager extends PluginComponent {
   /**
    * Names of players who turned alerts off. toggleAlerts flips membership, and getDisabledAlerts
    * returns this same list, not a copy.
    */
   private final List disabledAlerts;
   private long lastBroadcast;

   public AlertManager(LPXPlugin plugin) {
      super(plugin);
      this.disabledAlerts = Lists.newArrayList();
      // Seeding with now makes alertRateLimited drop calls until Clock.since reaches 50.
      this.lastBroadcast = Clock.now();
   }

   /**
    * Goes through the cooldown and is broadcast, but unlike the Setting and CheckType overloads it
    * adds nothing to the history.
    */
   public void alert(PrinterPlayerImpl user, String alert, Object... args) {
      if (this.isOnCooldown(user)) {
         return;
      }

      this.sendFormatted(alert, user, args);
   }

   public void alert(PrinterPlayerImpl user, Setting hoverAlert, Object... args) {
      if (this.isOnCooldown(user)) {
         return;
      }

      this.sendFormatted(hoverAlert.getDefaultMessage(), user, args);

      // Removing the oldest (last) entry before addFirst keeps the history at most 27, newest
      // first. For example, at 27 entries one is dropped and the new one brings it back to 27.
      if (plugin.getAlerts().size() >= 27) {
         plugin.getAlerts().removeLast();
      }

      plugin.getAlerts().addFirst(new AlertEntry(user.getPlayer().getName(), Optional.of(hoverAlert), Optional.empty(), System.currentTimeMillis()));
   }

   public void alert(PrinterPlayerImpl user, CheckType fancyAlert, Object... args) {
      if (this.isOnCooldown(user)) {
         return;
      }

      this.sendFormatted(fancyAlert.getDefaultMessage(), user, args);

      if (plugin.getAlerts().size() >= 27) {
         plugin.getAlerts().removeLast();
      }

      plugin.getAlerts().addFirst(new AlertEntry(user.getPlayer().getName(), Optional.empty(), Optional.of(fancyAlert), System.currentTimeMillis()));
   }

   // Returns true when the alert should be skipped; otherwise stamps the alert time.
   private boolean isOnCooldown(PrinterPlayerImpl user) {
      // Sends only when isFinished() is false and Clock.since of the last stamp reaches 300. Stamping here makes
      // the next call measure from this alert.
      if (!user.isFinished() && Clock.since(user.getLastAlertTime()) >= 300L) {
         user.setLastAlertTime(Clock.now());
         return false;
      }

      return true;
   }

   /**
    * Bypasses the cooldown; only isFinished() stops it.
    */
   public void alert(PrinterPlayerImpl user, String s) {
      if (user.isFinished()) {
         return;
      }

      this.sendFormatted(s, user);
   }

   public void alertRateLimited(String alert) {
      if (Clock.since(this.lastBroadcast) < 50L) {
         return;
      }

      this.lastBroadcast = Clock.now();

      this.broadcast(this.replaceServer(plugin.getConfig().getMessages().getPrefix() + " " + alert));
   }

   /**
    * setFinished(true) comes first, so a repeat call returns early and every later cooldown alert
    * for this user is suppressed.
    */
   public void alert(PrinterPlayerImpl user, ChannelHandlerContext ctx) {
      if (user.isFinished()) {
         return;
      }

      user.setFinished(true);

      this.broadcast(this.replaceServer(this.replacePlayer(plugin.getConfig().getMessages().getKick(), user)));

      // The action runs only while the player is online. The connection is closed after it, and
      // the console commands run last through getScheduler().
      if (user.getPlayer().isOnline()) {
         plugin.getNmsManager().createKickPacket(plugin.getConfig().getMessages().getKickMessage()).ifPresent(e -> plugin.getNmsManager().sendPacket(user.getPlayer(), e));
      }

      NettyUtil.closeConnection(ctx);
      plugin.getScheduler().runSync(() -> plugin.getConfig().getMessages().getKickCommands().forEach(command -> Bukkit.dispatchCommand(plugin.getPlugin().getServer().getConsoleSender(), this.replacePlayer((String) command, user))));
   }

   /**
    * Builds the line from the configured message template in three steps: it fills %player%, then
    * replaces %message% with the alert, then fills %server%. String.format is applied only when
    * args are given, so a % in an alert with no args is not parsed as a format spec.
    */
   private String format(String alert, PrinterPlayerImpl user, Object... args) {
      alert = this.replaceMessage(this.replacePlayer(plugin.getConfig().getMessages().getMessage(), user), alert);
      alert = this.replaceServer(alert);

      if (args.length == 0) {
         return alert;
      }

      return String.format(alert, args);
   }

   private String replacePlayer(String input, PrinterPlayerImpl user) {
      return input.replace("%player%", user.getPlayer().getName());
   }

   private String replaceServer(String input) {
      return input.replace("%server%", plugin.getConfig().getServer());
   }

   private String replaceMessage(String input, String message) {
      return input.replace("%message%", message);
   }

   private void broadcast(String alert) {
      Bukkit.getOnlinePlayers().forEach(player -> {
         if (!player.hasPermission("lpx.alerts")) {
            return;
         }

         if (this.disabledAlerts.contains(player.getName())) {
            return;
         }

         player.sendMessage(alert);
      });

      plugin.getLogger().log(Level.INFO, alert);
   }

   private void sendFormatted(String alert, PrinterPlayerImpl user, Object... args) {
      this.broadcast(this.format(alert, user, args));
   }

   /**
    * Adds or removes the name and sends the player the configured on or off message for the new
    * state.
    */
   public void toggleAlerts(Player player) {
      if (this.disabledAlerts.contains(player.getName())) {
         this.disabledAlerts.remove(player.getName());
         player.sendMessage(plugin.getConfig().getMessages().getAlertOn());
      } else {
         this.disabledAlerts.add(player.getName());
         player.sendMessage(plugin.getConfig().getMessages().getAlertOff());
      }
   }

   public List getDisabledAlerts() {
      return this.disabledAlerts;
   }

   public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0xe16));
        }
        return sb.toString();
    }
}
