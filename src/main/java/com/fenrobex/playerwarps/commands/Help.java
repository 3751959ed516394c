/*
 * Shows the plugin's command help, as chat lines to a player or, when no player is given, as log
 * lines. A player needs op, PW.* or PW.HELP to see it; anyone else gets the no-permission message.
 * Each help line is built by a fresh MessageConverter from a command and its description.
 */
package com.fenrobex.playerwarps.commands;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

public class Help {
	
	private Logger logger = Logger.getLogger("Minecraft");
	P plugin;
	
    public Help(P instance) {
        this.plugin = instance;
    }
    
    @SuppressWarnings("deprecation")
	public void HELP_COMMAND(Player p){
    	// A null player means there is no player to send to, so a short menu goes to the
    	// "Minecraft" logger instead.
    	if(p!=null){
    		if(p.isOp()||p.hasPermission("PW.*")||p.hasPermission("PW.HELP")){
    			p.sendMessage(new MessageConverter(this.plugin).HelpTitle(p));
    			p.sendMessage(new MessageConverter(this.plugin).HelpFormat(p, "/pw help", "View the help menu"));
    			p.sendMessage(new MessageConverter(this.plugin).HelpFormat(p, "/pw list", "View all of your current warps."));
    			p.sendMessage(new MessageConverter(this.plugin).HelpFormat(p, "/pw warp <name>", "Teleport to a current set location."));
    			p.sendMessage(new MessageConverter(this.plugin).HelpFormat(p, "/pw set <name>", "Set a warp for later use."));
    			p.sendMessage(new MessageConverter(this.plugin).HelpFormat(p, "/pw remove <name>", "Remove a set warp."));
    		}else{
    			p.sendMessage(new MessageConverter(this.plugin).NoPermissions());
    		}
    	}else{
    		logger.info("------------------- PW Help Menu ---------------------");
			logger.info("/pw help - View the help menu");
			logger.info("--------------------------------------------------------");
    	}
    }
}
