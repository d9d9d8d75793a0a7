/*
 * Runs one chat quiz at a time. Operators or permitted senders set a question, an answer and a
 * money reward, then ask the question, and the first sender who answers correctly is announced and
 * paid. The question, answer, money and Lock fields are state shared by all the commands. While a
 * question is open, the setters and a second ask are refused, and a correct answer ends the round.
 */
package me.Bruno;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class Questions extends JavaPlugin
{
	/**
	 * Gives false for anything Integer.parseInt rejects, so setmoney turns down "12a" and also
	 * "3000000000", which is beyond int range.
	 */
	public static boolean isInt(String s) {
	    try {
	        Integer.parseInt(s);
	    } catch(NumberFormatException nfe) {
	        return false;
	    }
	    return true;
	}
	Permission answerPerm = new Permission("questions.answer");
	Permission askPerm = new Permission("questions.ask");
	
	Permission setquestPerm = new Permission("questions.set.question");
	Permission setanswerPerm = new Permission("questions.set.answer");
	Permission setmoneyPerm = new Permission("questions.set.money");
	
	private String question = "";
	private String answer = "";
	private int money = 0;
	/**
	 * Set to true by a successful ask and back to false by the first correct answer.
	 */
	private boolean Lock = false;
	public void onEnable()
	{	
		this.getServer().getLogger().info(ChatColor.GREEN + "Questions enabled!");
	}
	public void onDisable()
	{
		this.getServer().getLogger().info(ChatColor.RED + "Questions disabled!");
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
	{
		//Commands
		//Answer command
		if(commandLabel.equalsIgnoreCase("answer"))
		{
			// A sender without op or the permission gets no message, and true is still returned.
			if(sender.isOp() || sender.hasPermission(answerPerm)){
				// Only the first argument is checked, and case is ignored, so an answer of "Paris"
				// accepts "/answer paris".
				if(args.length > 0 && args[0].equalsIgnoreCase(answer))
				{
					if(Lock)
					{
						String name = ChatColor.translateAlternateColorCodes('&', sender instanceof Player ? ((Player) sender).getDisplayName() : sender.getName());
						this.getServer().broadcastMessage(ChatColor.GREEN+name+ChatColor.GOLD+" answered the question! The answer was "+ChatColor.AQUA+answer);
                        // The reward is paid through a console command using the plain sender
                        // name, so money 50 and sender Steve give "money give Steve 50".
                        this.getServer().dispatchCommand(this.getServer().getConsoleSender(), "money give "+sender.getName()+" "+money);
                        // Clearing Lock means a later correct answer gets the no-question message,
                        // and the setters work again.
                        Lock = false;
					}
					else
					{
						sender.sendMessage(ChatColor.RED+"There isn't any questions now!");
					}
				}
				else
				{
					sender.sendMessage(ChatColor.RED+"Wrong answer!");
				}
			}
			return true;
		}
		
		//Ask command
		else if(commandLabel.equalsIgnoreCase("ask"))
		{
			if(sender.isOp() || sender.hasPermission("questions.ask"))
			{
				if(!Lock)
				{
					// A reward of zero counts as not set up, just as an empty question or answer
					// does.
					if(money == 0 || answer == "" || question == "")
					{
						sender.sendMessage(ChatColor.RED+"You forgot to setup the question/answer/money");
					}
					else
					{
						Lock = true;
						this.getServer().broadcastMessage(ChatColor.WHITE+"["+ChatColor.GREEN+"Question"+ChatColor.WHITE+"] "+ChatColor.GOLD+question+ChatColor.GREEN+" | The reward is $"+ChatColor.AQUA+money);
					}
				}
				else
				{
					sender.sendMessage(ChatColor.RED+"One question per time!");
				}
				
			}
			return true;
		}
		
		
		//Set money command
		else if(commandLabel.equalsIgnoreCase("setmoney"))
		{
			if(sender.isOp() || sender.hasPermission("questions.set.money"))
			{
				if(!Lock)
				{				
					if(args.length > 0 && isInt(args[0]))
					{
						money = Integer.parseInt(args[0]);
						sender.sendMessage(ChatColor.GREEN+"Money changed to: "+ChatColor.YELLOW+money);
					}
					else
					{
						sender.sendMessage(ChatColor.RED+"Money must be a number!");
					}
				}
				else
				{
					sender.sendMessage(ChatColor.RED+"One question per time!");
				}
			}
			return true;
		}
		
		//Set answer command
		else if(commandLabel.equalsIgnoreCase("setanswer"))
		{
			// The answer must be exactly one word; any other argument count does nothing, without
			// a message.
			if((sender.isOp() || sender.hasPermission("questions.set.answer")) && args.length == 1)
			{
				if(!Lock)
				{
					answer = args[0];
					sender.sendMessage(ChatColor.GREEN+"Answer changed to: "+ChatColor.YELLOW+answer);
				}
				else
				{
					sender.sendMessage(ChatColor.RED+"One question per time!");
				}
			}
			return true;
		}
		
		//Set question command
		else if(commandLabel.equalsIgnoreCase("setquestion"))
		{
			if((sender.isOp() || sender.hasPermission("questions.set.question")) && args.length > 0)
			{
				if(!Lock)
				{
					String message = "";
					// The words are joined with single spaces, so the arguments {"What", "is",
					// "2+2?"} become "What is 2+2?".
					for(String s : args)
					{
						if(message != "")
						{
							message += " ";
						}
						message += s;
					}
					question = message;
					sender.sendMessage(ChatColor.GREEN+"Question changed to: "+ChatColor.YELLOW+question);
				}
				else
				{
					sender.sendMessage(ChatColor.RED+"One question per time!");
				}
			}
			return true;
		}
		
		
		// Returning false for any other label makes Bukkit show the command's usage text.
		return false; 
	}
}
