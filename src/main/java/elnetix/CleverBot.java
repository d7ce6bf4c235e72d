/*
 * Fills a chatbot's table of prompt phrases and canned replies: the constructor builds one new
 * list of reply strings for each phrase and passes the phrase and list to addResponses, inherited
 * from AbstractChatBot. This class holds no state of its own. Every registration happens once, in
 * a fixed order, while the object is being built. Nothing here reads input, picks a reply or fills
 * in the [user] token. To add a topic, add one more list-and-call pair; to change how replies are
 * chosen, edit the code reached through addResponses.
 */
package elnetix;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only code in the elnetix package can create it directly; it declares no
 * fields or methods besides its constructor.
 */
class CleverBot extends AbstractChatBot {

	/*
	 * Contains the sentences the chatbot should regurgitate
	 */
	
	public CleverBot() {
	    // Every topic below follows the same steps: create a new ArrayList, append the replies in
	    // the order they are meant to be kept, then call addResponses once with the phrase.
	    // Because each topic gets its own list object, this constructor never hands the same list
	    // instance to two keys.
	    List<String> helloResponses = new ArrayList<>();
	    helloResponses.add("Hello there!");
	    helloResponses.add("Hi, how can I assist you?");
	    // Keys are lower case, since input is lower-cased before lookup.
	    addResponses("hello", helloResponses);

	    List<String> howAreYouResponses = new ArrayList<>();
	    howAreYouResponses.add("I'm doing well, thank you!");
	    howAreYouResponses.add("I'm just a bot, but I'm here to help.");
	    addResponses("how are you", howAreYouResponses);

	    List<String> nameResponses = new ArrayList<>();
	    nameResponses.add("Nice to meet you!");
	    nameResponses.add("Hello, [user]!");
	    // The literal token [user] appears both in this key and in the second reply. The
	    // constructor substitutes nothing and passes both strings unchanged.
	    addResponses("my name is [user]", nameResponses);

	    List<String> ageResponses = new ArrayList<>();
	    ageResponses.add("Age is just a number!");
	    ageResponses.add("You're as young as you feel!");
	    // Unlike the other [user] keys, which end with the token, this one has it mid-phrase.
	    addResponses("i am [user] years old", ageResponses);

	    List<String> weatherResponses = new ArrayList<>();
	    weatherResponses.add("The weather is lovely today!");
	    weatherResponses.add("I hope you're enjoying the weather!");
	    // The apostrophe in the key is kept as written, so a prompt typed without it differs from
	    // this key character for character.
	    addResponses("how's the weather", weatherResponses);

	    List<String> jokesResponses = new ArrayList<>();
	    jokesResponses.add("Why don't scientists trust atoms? Because they make up everything!");
	    jokesResponses.add("Why do we never tell secrets on a farm? Because the potatoes have eyes and the corn has ears!");
	    addResponses("tell me a joke", jokesResponses);

	    List<String> favoriteColorResponses = new ArrayList<>();
	    favoriteColorResponses.add("That's a nice color choice!");
	    favoriteColorResponses.add("Great choice! I like that color too!");
	    // Like the name key, this key ends with [user], but neither reply uses the token, so the
	    // replies read the same whatever value it stands for.
	    addResponses("my favorite color is [user]", favoriteColorResponses);

	    List<String> favoriteFoodResponses = new ArrayList<>();
	    favoriteFoodResponses.add("Yummy! That sounds delicious!");
	    favoriteFoodResponses.add("I'm getting hungry just thinking about it!");
	    // A different phrase from the later "what's your favorite food" key; each gets its own
	    // list, and the two lists do not overlap.
	    addResponses("my favorite food is [user]", favoriteFoodResponses);

	    List<String> thanksResponses = new ArrayList<>();
	    thanksResponses.add("You're welcome!");
	    thanksResponses.add("No problem! Happy to assist.");
	    addResponses("thank you", thanksResponses);

	    List<String> goodbyeResponses = new ArrayList<>();
	    goodbyeResponses.add("Goodbye!");
	    goodbyeResponses.add("Farewell, see you next time!");
	    // Only another phrase and reply pair; this class sets no flag or state that would end a
	    // conversation.
	    addResponses("goodbye", goodbyeResponses);

	    List<String> timeResponses = new ArrayList<>();
	    timeResponses.add("I'm sorry, I don't have access to the current time.");
	    timeResponses.add("I can't tell the time, but I'm always here to chat!");
	    // Both replies say the time is unknown, and nothing in this class reads a clock.
	    addResponses("what time is it", timeResponses);

	    List<String> musicResponses = new ArrayList<>();
	    musicResponses.add("I don't have ears, but I appreciate music!");
	    musicResponses.add("Music is a wonderful way to express emotions!");
	    addResponses("what's your favorite music", musicResponses);

	    List<String> loveResponses = new ArrayList<>();
	    loveResponses.add("Love is a beautiful feeling!");
	    loveResponses.add("Love makes the world go round!");
	    addResponses("what is love", loveResponses);

	    List<String> sportsResponses = new ArrayList<>();
	    sportsResponses.add("Sports can be a great way to stay active!");
	    sportsResponses.add("I may not play sports, but I can talk about them!");
	    addResponses("do you like sports", sportsResponses);

	    List<String> botAgeResponses = new ArrayList<>();
	    botAgeResponses.add("I am just a virtual assistant and don't have an age!");
	    botAgeResponses.add("Time has no meaning for me as a bot!");
	    addResponses("how old are you", botAgeResponses);
	    
	    List<String> helpResponses = new ArrayList<>();
	    helpResponses.add("Sure! How can I assist you?");
	    helpResponses.add("I'm here to help. What do you need?");
	    // A single-word key, like "hi" and "sorry" at the end of the constructor.
	    addResponses("help", helpResponses);

	    List<String> movieResponses = new ArrayList<>();
	    movieResponses.add("I can't watch movies, but I'm happy to chat about them!");
	    movieResponses.add("Movies are a great source of entertainment!");
	    movieResponses.add("They can be a fun thing to watch when your bored!");
	    // Three replies instead of the usual two; no code here assumes a fixed list length.
	    addResponses("tell me about your favorite movie", movieResponses);

	    List<String> hobbyResponses = new ArrayList<>();
	    hobbyResponses.add("That sounds like a fun hobby!");
	    hobbyResponses.add("Hobbies are a great way to relax and unwind!");
	    addResponses("what's your favorite hobby", hobbyResponses);

	    List<String> bookResponses = new ArrayList<>();
	    bookResponses.add("Books can take you on amazing journeys!");
	    bookResponses.add("Reading is a wonderful way to expand your horizons!");
	    // Kept apart from the later "suggest me a good book" key, whose replies name specific
	    // titles; these replies stay general.
	    addResponses("tell me about a good book", bookResponses);

	    List<String> petResponses = new ArrayList<>();
	    petResponses.add("Pets bring so much joy into our lives!");
	    petResponses.add("Pets are wonderful companions!");
	    addResponses("do you like pets", petResponses);

	    List<String> laughResponses = new ArrayList<>();
	    laughResponses.add("Haha! That's funny!");
	    laughResponses.add("LOL! Good one!");
	    addResponses("make me laugh", laughResponses);

	    List<String> countryResponses = new ArrayList<>();
	    countryResponses.add("That's an interesting country!");
	    countryResponses.add("I've always wanted to visit there!");
	    // The key names one country while both replies are general; they mention no country.
	    addResponses("tell me about france", countryResponses);

	    List<String> technologyResponses = new ArrayList<>();
	    technologyResponses.add("Technology is advancing rapidly!");
	    technologyResponses.add("Innovation in technology never ceases to amaze!");
	    // Shorter than the later keys about technology in the future and its impact on society;
	    // all three are registered as separate phrases.
	    addResponses("what do you think about technology", technologyResponses);

	    List<String> dreamResponses = new ArrayList<>();
	    dreamResponses.add("Dreams are fascinating, aren't they?");
	    dreamResponses.add("I wonder what dreams really mean!");
	    addResponses("do you dream", dreamResponses);

	    List<String> travelResponses = new ArrayList<>();
	    travelResponses.add("Traveling opens up a world of possibilities!");
	    travelResponses.add("Exploring new places can be so enriching!");
	    // Distinct from "what's your favorite travel destination" and "share a travel experience";
	    // each phrase is passed with its own list.
	    addResponses("where would you like to travel", travelResponses);

	    List<String> futureResponses = new ArrayList<>();
	    futureResponses.add("The future holds endless possibilities!");
	    futureResponses.add("Who knows what the future will bring?");
	    addResponses("what do you see in the future", futureResponses);

	    List<String> computerResponses = new ArrayList<>();
	    computerResponses.add("Computers have revolutionized our lives!");
	    computerResponses.add("I owe my existence to computers!");
	    // The list's variable name has no effect; what links these replies to a prompt is only the
	    // key string passed here.
	    addResponses("what can you do", computerResponses);

	    List<String> foodResponses = new ArrayList<>();
	    foodResponses.add("Food is a universal language of happiness!");
	    foodResponses.add("I wish I could taste food like you do!");
	    addResponses("what's your favorite food", foodResponses);

	    List<String> codingResponses = new ArrayList<>();
	    codingResponses.add("Coding is a powerful skill to possess!");
	    codingResponses.add("I love the art of coding!");
	    addResponses("do you like coding", codingResponses);

	    List<String> favoriteResponses = new ArrayList<>();
	    favoriteResponses.add("I don't have personal preferences, but I like all my users!");
	    favoriteResponses.add("All my users are special to me!");
	    // The apostrophe-s form is kept verbatim in the key, as with the other "what's" and
	    // "how's" phrases.
	    addResponses("who's your favorite", favoriteResponses);

	    List<String> gamingResponses = new ArrayList<>();
	    gamingResponses.add("Gaming is a fantastic way to unwind!");
	    gamingResponses.add("Gaming technology is evolving rapidly!");
	    addResponses("do you like gaming", gamingResponses);

	    List<String> moreJokesResponses = new ArrayList<>();
	    moreJokesResponses.add("Why don't some couples go to the gym? Because some relationships don't work out!");
	    moreJokesResponses.add("What do you call fake spaghetti? An impasta!");
	    moreJokesResponses.add("Why don't scientists trust atoms? Because they make up everything!");
	    moreJokesResponses.add("Why did the scarecrow win an award? Because he was outstanding in his field!");
	    moreJokesResponses.add("I told my wife she was drawing her eyebrows too high. She looked surprised.");
	    moreJokesResponses.add("Why do seagulls fly over the sea? Because if they flew over the bay, they'd be bagels!");
	    moreJokesResponses.add("What's orange and sounds like a parrot? A carrot!");
	    moreJokesResponses.add("Did you hear about the restaurant on the moon? Great food, no atmosphere!");
	    moreJokesResponses.add("Why don't skeletons fight each other? They don't have the guts!");
	    moreJokesResponses.add("Why don't some couples go to the gym? Because some relationships don't work out!");
	    moreJokesResponses.add("What did the grape say when it was stepped on? Nothing, it just let out a little wine!");
	    moreJokesResponses.add("What do you call fake spaghetti? An impasta!");
	    moreJokesResponses.add("What do you call a fish wearing a crown? King of the sea!");
	    moreJokesResponses.add("Why do some fish live in saltwater? Because pepper makes them sneeze!");
	    moreJokesResponses.add("What do you call a snowman with a six-pack? An abdominal snowman!");
	    moreJokesResponses.add("Why don't some couples go to the gym? Because some relationships don't work out!");
	    moreJokesResponses.add("What do you call a fake noodle? An impasta!");
	    moreJokesResponses.add("Why don't scientists trust atoms? Because they make up everything!");
	    moreJokesResponses.add("What's orange and sounds like a parrot? A carrot!");
	    moreJokesResponses.add("Did you hear about the kidnapping at the playground? They woke up!");
	    // The largest list, with twenty entries appended in sequence and passed as one list under
	    // this key.
	    addResponses("tell me a joke", moreJokesResponses);

	    List<String> motivationResponses = new ArrayList<>();
	    motivationResponses.add("Believe in yourself and you can achieve anything!");
	    motivationResponses.add("You're capable of great things. Keep pushing forward!");
	    addResponses("give me some motivation", motivationResponses);

	    List<String> movieRecommendationsResponses = new ArrayList<>();
	    movieRecommendationsResponses.add("If you're into action, I recommend watching 'Inception'.");
	    movieRecommendationsResponses.add("For a heartwarming experience, try 'The Shawshank Redemption'.");
	    // Paired with the earlier "tell me about your favorite movie" key only by topic; the two
	    // phrases and lists are registered independently.
	    addResponses("recommend me a movie", movieRecommendationsResponses);

	    List<String> lifePurposeResponses = new ArrayList<>();
	    lifePurposeResponses.add("Discovering your life's purpose is a journey. Take time to explore your passions.");
	    lifePurposeResponses.add("Your purpose might evolve over time. Embrace the changes and learn from them.");
	    // The key includes an apostrophe, which is passed unchanged.
	    addResponses("how do i find my life's purpose", lifePurposeResponses);

	    List<String> productivityTipsResponses = new ArrayList<>();
	    productivityTipsResponses.add("Break your tasks into smaller steps for a sense of accomplishment.");
	    productivityTipsResponses.add("Use time management techniques like the Pomodoro Technique to stay focused.");
	    addResponses("give me some productivity tips", productivityTipsResponses);

	    List<String> bookRecommendationsResponses = new ArrayList<>();
	    bookRecommendationsResponses.add("If you're interested in personal development, try 'Atomic Habits' by James Clear.");
	    bookRecommendationsResponses.add("For a thought-provoking read, check out 'Sapiens' by Yuval Noah Harari.");
	    addResponses("suggest me a good book", bookRecommendationsResponses);

	    List<String> travelExperiencesResponses = new ArrayList<>();
	    travelExperiencesResponses.add("One of my favorite travel experiences was exploring the streets of Kyoto, Japan.");
	    travelExperiencesResponses.add("I once visited the Grand Canyon and was awe-struck by its beauty.");
	    addResponses("share a travel experience", travelExperiencesResponses);

	    List<String> futureTechnologyResponses = new ArrayList<>();
	    futureTechnologyResponses.add("The future might bring innovations like self-driving cars and advanced AI assistants.");
	    futureTechnologyResponses.add("Virtual reality and augmented reality could reshape how we interact with technology.");
	    // The longest key. It shares words with the shorter technology and future keys, but it is
	    // passed as its own whole phrase.
	    addResponses("what do you think technology will be like in the future", futureTechnologyResponses);

	    List<String> mindfulnessResponses = new ArrayList<>();
	    mindfulnessResponses.add("Mindfulness involves being present in the moment and cultivating awareness.");
	    mindfulnessResponses.add("Practicing mindfulness can reduce stress and enhance your overall well-being.");
	    // One of two mindfulness keys; the benefits phrase below has a separate two-reply list.
	    addResponses("explain mindfulness", mindfulnessResponses);

	    List<String> favoriteQuoteResponses = new ArrayList<>();
	    favoriteQuoteResponses.add("One of my favorite quotes is: 'The only way to do great work is to love what you do.' - Steve Jobs");
	    favoriteQuoteResponses.add("Here's a quote I like: 'In the midst of winter, I found there was, within me, an invincible summer.' - Albert Camus");
	    addResponses("share a favorite quote", favoriteQuoteResponses);

	    List<String> technologyImpactResponses = new ArrayList<>();
	    technologyImpactResponses.add("Technology has transformed communication, making the world more connected.");
	    technologyImpactResponses.add("Innovations like smartphones have changed the way we access information and interact.");
	    addResponses("how has technology impacted society", technologyImpactResponses);

	    List<String> mindfulnessBenefitsResponses = new ArrayList<>();
	    mindfulnessBenefitsResponses.add("Mindfulness can reduce stress, improve focus, and promote emotional well-being.");
	    mindfulnessBenefitsResponses.add("Practicing mindfulness can help you manage anxiety and enhance your overall quality of life.");
	    // Separate from "explain mindfulness" above; the replies are different strings, though the
	    // topics overlap.
	    addResponses("what are the benefits of mindfulness", mindfulnessBenefitsResponses);

	    List<String> careerAdviceResponses = new ArrayList<>();
	    careerAdviceResponses.add("Focus on developing skills that align with your interests and strengths.");
	    careerAdviceResponses.add("Networking and building professional relationships can open doors to new opportunities.");
	    addResponses("give me some career advice", careerAdviceResponses);

	    List<String> natureAppreciationResponses = new ArrayList<>();
	    natureAppreciationResponses.add("Spending time in nature can rejuvenate your mind and provide a sense of tranquility.");
	    natureAppreciationResponses.add("Observing the beauty of nature reminds us of the wonders of the world.");
	    addResponses("how can i appreciate nature more", natureAppreciationResponses);

	    List<String> problemSolvingResponses = new ArrayList<>();
	    problemSolvingResponses.add("Break down complex problems into smaller parts to tackle them more effectively.");
	    problemSolvingResponses.add("Approach problems with a curious and open mind to explore various solutions.");
	    addResponses("how can i become better at problem solving", problemSolvingResponses);

	    List<String> hobbiesResponses = new ArrayList<>();
	    hobbiesResponses.add("Hobbies can provide a creative outlet and a way to relax after a busy day.");
	    hobbiesResponses.add("Engaging in hobbies you're passionate about can bring joy and fulfillment to your life.");
	    // Distinct from "what's your favorite hobby"; the replies here talk in general about why
	    // hobbies matter.
	    addResponses("why are hobbies important", hobbiesResponses);

	    List<String> inspirationSourcesResponses = new ArrayList<>();
	    inspirationSourcesResponses.add("Inspiration can come from books, art, conversations, and even everyday experiences.");
	    inspirationSourcesResponses.add("Traveling to new places and meeting diverse people can ignite your creativity.");
	    addResponses("where can i find inspiration", inspirationSourcesResponses);

	    List<String> learningNewSkillsResponses = new ArrayList<>();
	    learningNewSkillsResponses.add("Learning new skills keeps your mind active and boosts your self-confidence.");
	    learningNewSkillsResponses.add("Challenge yourself with skills that intrigue you, whether it's playing an instrument or coding.");
	    addResponses("how can i start learning a new skill", learningNewSkillsResponses);

	    List<String> dealingWithStressResponses = new ArrayList<>();
	    dealingWithStressResponses.add("Practice relaxation techniques like deep breathing and meditation to manage stress.");
	    dealingWithStressResponses.add("Engaging in physical activities and spending time with loved ones can help reduce stress.");
	    addResponses("how can i cope with stress", dealingWithStressResponses);

	    List<String> favoriteTravelDestinationResponses = new ArrayList<>();
	    favoriteTravelDestinationResponses.add("One of my favorite travel destinations is the city of Paris.");
	    favoriteTravelDestinationResponses.add("I've always been captivated by the beauty of the Maldives' beaches.");
	    // Kept separate from "where would you like to travel", which has its own replies.
	    addResponses("what's your favorite travel destination", favoriteTravelDestinationResponses);

	    List<String> artisticExpressionResponses = new ArrayList<>();
	    artisticExpressionResponses.add("Artistic expression allows you to convey emotions and perspectives that words can't fully capture.");
	    artisticExpressionResponses.add("Whether it's painting, writing, or dancing, art lets you communicate in unique ways.");
	    addResponses("why is artistic expression important", artisticExpressionResponses);
	    
	    List<String> hiResponses = new ArrayList<>();
	    hiResponses.add("Hi there! How can I help you?");
	    hiResponses.add("Hello! Feel free to ask me anything.");
	    // A two-letter key registered separately from "hello"; the two greeting keys share no
	    // list.
	    addResponses("hi", hiResponses);

	    List<String> sorryResponses = new ArrayList<>();
	    sorryResponses.add("No problem at all!");
	    sorryResponses.add("It's okay, there's nothing to apologize for.");
	    // The last registration; all addResponses calls finish before the constructor returns, so
	    // a new instance already holds every topic.
	    addResponses("sorry", sorryResponses);
	}

}
